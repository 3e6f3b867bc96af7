package co.solterio.app.core.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Supplies dispatchers through an interface so callers can substitute their own, for example in
 * tests, without touching Dispatchers.
 */
interface DispatcherProvider {
    fun getUnconfined(): CoroutineDispatcher = Dispatchers.Unconfined

    fun getDefault(): CoroutineDispatcher = Dispatchers.Default

    fun getIO(): CoroutineDispatcher = Dispatchers.IO

    fun getMain(): CoroutineDispatcher = Dispatchers.Main
}
