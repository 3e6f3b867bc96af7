/*
 * Passes logout straight through to the data source, adding nothing.
 */
package co.solterio.app.logout.data

class LogoutRepository(private val dataSource: LogoutDataSource) {

    suspend fun logout() = dataSource.logout()
}
