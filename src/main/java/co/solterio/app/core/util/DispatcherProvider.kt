/*
 * Supplies coroutine dispatchers through overridable getters, each defaulting to the matching
 * kotlinx Dispatchers singleton, so an implementation can substitute any one of them.
 */
package co.solterio.app.core.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    val unconfined: CoroutineDispatcher get() = Dispatchers.Unconfined

    val default: CoroutineDispatcher get() = Dispatchers.Default

    val io: CoroutineDispatcher get() = Dispatchers.IO

    val main: CoroutineDispatcher get() = Dispatchers.Main
}
