/*
 * Reads a Retrofit error body into a typed object with a new Gson instance; any exception thrown
 * while reading or parsing gives null.
 */
package co.solterio.app.core.extensions

import com.google.gson.Gson
import kotlin.reflect.KClass
import retrofit2.Response

/**
 * The error body read as the given type; null when there is none or it cannot be parsed.
 */
fun <T : Any> Response<*>.errorData(type: KClass<T>): T? =
    try {
        errorBody()?.string()?.let { Gson().fromJson(it, type.java) }
    } catch (e: Exception) {
        null
    }
