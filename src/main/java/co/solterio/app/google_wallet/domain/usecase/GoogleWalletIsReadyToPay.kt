/*
 * Runs the Google Wallet repository's ready-to-pay check on the IO dispatcher and returns its
 * result unchanged.
 */
package co.solterio.app.google_wallet.domain.usecase

import co.solterio.app.core.util.DefaultDispatcherProvider
import co.solterio.app.core.util.DispatcherProvider
import co.solterio.app.google_wallet.data.GoogleWalletRepository
import kotlinx.coroutines.withContext

class GoogleWalletIsReadyToPay(
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider(),
    private val repository: GoogleWalletRepository
) {

    /**
     * Called as a function; the caller suspends until the repository call finishes on
     * dispatcher.io.
     */
    suspend operator fun invoke() = withContext(dispatcher.io) { repository.isReadyToPay() }
}
