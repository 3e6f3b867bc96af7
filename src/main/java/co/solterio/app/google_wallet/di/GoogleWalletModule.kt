/*
 * Registers Koin singletons for Google Wallet: the two use cases share one repository, which wraps
 * a data source built on a single PaymentsClient.
 */
package co.solterio.app.google_wallet.di

import android.content.Context
import co.solterio.app.google_wallet.data.GoogleWalletDataSource
import co.solterio.app.google_wallet.data.GoogleWalletRepository
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletHasPaymentMethod
import co.solterio.app.google_wallet.domain.usecase.GoogleWalletIsReadyToPay
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val googleWalletModule = module {
    // Definitions may appear in any order, because Koin resolves each get() lazily when the
    // singleton is first requested.
    single { GoogleWalletIsReadyToPay(repository = get()) }
    single { GoogleWalletHasPaymentMethod(repository = get()) }
    single { GoogleWalletRepository(get()) }
    single { GoogleWalletDataSource(get()) }
    single { createPaymentsClient(androidContext()) }
}

/**
 * The client targets the production Wallet environment rather than the test one.
 */
private fun createPaymentsClient(context: Context): PaymentsClient =
    Wallet.getPaymentsClient(
        context, Wallet.WalletOptions.Builder().setEnvironment(
            WalletConstants.ENVIRONMENT_PRODUCTION
        ).build()
    )
