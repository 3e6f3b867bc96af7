package co.solterio.app.location.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.location.data.LocationRepository
import co.solterio.app.location.domain.model.Location
import kotlinx.coroutines.withContext

class SearchLocations(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LocationRepository
) {
    /**
     * Switches to the io dispatcher before searching, so the caller's thread is never blocked.
     */
    suspend operator fun invoke(query: String): Result<List<Location>> = withContext(dispatcher.io) {
        repository.searchLocations(query)
    }
}
