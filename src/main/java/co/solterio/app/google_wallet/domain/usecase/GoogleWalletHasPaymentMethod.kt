/*
 * Runs the Google Wallet repository's payment-method check on the IO dispatcher and returns its
 * result unchanged.
 */
package co.solterio.app.google_wallet.domain.usecase

import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.google_wallet.data.GoogleWalletRepository
import kotlinx.coroutines.withContext

class GoogleWalletHasPaymentMethod(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: GoogleWalletRepository
) {

    /**
     * Switching to dispatcher.io keeps the repository call off the caller's thread until it
     * finishes.
     */
    suspend operator fun invoke() = withContext(dispatcher.io) { repository.hasPaymentMethod() }
}
