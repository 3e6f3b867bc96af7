/*
 * Fetches the live feed for one location code by running the repository call on the IO dispatcher
 * and returning its Result unchanged.
 */
package co.solterio.app.location.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.location.data.LocationRepository
import co.solterio.app.location.domain.model.LiveFeed
import kotlinx.coroutines.withContext

class GetLiveFeed(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: LocationRepository,
) {

    /**
     * Nothing is caught or mapped here, so the caller sees exactly the repository's Result.
     */
    suspend operator fun invoke(locationCode: String): Result<LiveFeed> = withContext(dispatcher.io) {
        repository.getLiveFeed(locationCode)
    }
}
