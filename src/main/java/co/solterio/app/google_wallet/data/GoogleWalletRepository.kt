/*
 * Exposes the data source's two suspend Google Pay checks to callers unchanged.
 */
package co.solterio.app.google_wallet.data

class GoogleWalletRepository(
    private val dataSource: GoogleWalletDataSource
) {

    suspend fun isReadyToPay() = dataSource.isReadyToPay()

    suspend fun hasPaymentMethod() = dataSource.hasPaymentMethod()
}
