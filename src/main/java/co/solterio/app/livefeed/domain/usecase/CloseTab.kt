/*
 * Closes a tab for a location by handing the location code, tip, optional device data and nonce to
 * the repository on the dispatcher's io context.
 */
package co.solterio.app.livefeed.domain.usecase

import co.solterio.app.core.data.Result
import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.livefeed.data.LiveFeedRepository
import java.math.BigDecimal
import kotlinx.coroutines.withContext

class CloseTab(
        private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
        private val repository: LiveFeedRepository
) {

    /**
     * withContext suspends the caller until the repository returns its Result.
     */
    suspend operator fun invoke(locationCode: String, tip: BigDecimal, deviceData: String?, nonce: String? = null): Result<Unit> = withContext(dispatcher.io) { repository.closeTab(locationCode, tip, deviceData, nonce) }

}
