/*
 * Fetches the list of nearby locations from the repository on the IO dispatcher and returns its
 * Result unchanged.
 */
package co.solterio.app.location.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.location.data.LocationRepository
import co.solterio.app.location.domain.model.Location
import kotlinx.coroutines.withContext

class GetNearbyLocations(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LocationRepository,
) {

    /**
     * No position or radius is passed from here, because the call takes no arguments.
     */
    suspend operator fun invoke(): Result<List<Location>> = withContext(dispatcher.io) {
        repository.getNearbyLocations()
    }
}
