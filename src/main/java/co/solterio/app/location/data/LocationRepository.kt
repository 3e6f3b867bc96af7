/*
 * Forwards each call unchanged to LocationDataSource and returns its Result as is, adding no
 * caching, mapping or error handling, so all network, logging and error-typing behaviour lives in
 * the data source.
 */
package co.solterio.app.location.data

import co.solterio.app.core.data.Result
import co.solterio.app.location.domain.model.LiveFeed
import co.solterio.app.location.domain.model.Location
import co.solterio.app.location.domain.model.Tab

class LocationRepository(private val dataSource: LocationDataSource) {

    suspend fun getLiveFeed(locationCode: String): Result<LiveFeed> = dataSource.getLiveFeed(locationCode)

    suspend fun getLocation(locationCode: String): Result<Location> = dataSource.getLocation(locationCode)

    /**
     * Takes no argument because the data source reads the device position itself before querying.
     */
    suspend fun getNearbyLocations(): Result<List<Location>> = dataSource.getNearbyLocations()

    /**
     * The location code is sent as the code in the open-tab request.
     */
    suspend fun openTab(locationCode: String): Result<Tab> = dataSource.openTab(locationCode)

    suspend fun searchLocations(searchQuery: String): Result<List<Location>> = dataSource.searchLocations(searchQuery)
}
