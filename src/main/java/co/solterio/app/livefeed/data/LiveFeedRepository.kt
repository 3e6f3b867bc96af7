/*
 * Forwards tab closing straight to LiveFeedDataSource and returns its Result unchanged, adding no
 * mapping or retries of its own.
 */
package co.solterio.app.livefeed.data

import co.solterio.app.core.data.Result
import java.math.BigDecimal
import kotlin.Unit

class LiveFeedRepository(private val dataSource: LiveFeedDataSource) {


    suspend fun closeTab(locationCode: String, tip: BigDecimal?, deviceData: String?, nonce: String?): Result<Unit> {
        return dataSource.closeTab(locationCode, tip, deviceData, nonce)
    }
}
