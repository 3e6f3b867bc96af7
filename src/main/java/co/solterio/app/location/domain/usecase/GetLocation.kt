/*
 * Looks up one location by its code, running the repository call on the IO dispatcher and passing
 * its Result straight through.
 */
package co.solterio.app.location.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.location.data.LocationRepository
import co.solterio.app.location.domain.model.Location
import kotlinx.coroutines.withContext

class GetLocation(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LocationRepository,
) {

    /**
     * Passing a different DispatcherProvider changes which dispatcher the lookup runs on.
     */
    suspend operator fun invoke(code: String): Result<Location> = withContext(dispatcher.io) {
        repository.getLocation(code)
    }
}
