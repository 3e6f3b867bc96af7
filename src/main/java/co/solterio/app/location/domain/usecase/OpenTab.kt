/*
 * Opens a tab for a given code by handing the call to the location repository on the io
 * dispatcher.
 */
package co.solterio.app.location.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.location.data.LocationRepository
import co.solterio.app.location.domain.model.Tab
import kotlinx.coroutines.withContext

class OpenTab(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LocationRepository
) {
    /**
     * The repository's Result, whether success or failure, is passed back as is; tests can swap
     * the dispatcher through the constructor.
     */
    suspend operator fun invoke(code: String): Result<Tab> = withContext(dispatcher.io) {
        repository.openTab(code)
    }
}
