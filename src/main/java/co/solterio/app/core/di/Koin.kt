/*
 * Starts the app-wide Koin container from a single call made by the application object. It
 * registers the shared networking module together with one module per feature area. startKoin sets
 * up a global context, so this must run once, before any code asks Koin for a dependency.
 */
package co.solterio.app.core.di

import co.solterio.SolterioApplication
import co.solterio.app.google_wallet.di.googleWalletModule
import co.solterio.app.help.di.helpModule
import co.solterio.app.history.di.historyModule
import co.solterio.app.home.di.homeModule
import co.solterio.app.init.di.initModule
import co.solterio.app.livefeed.di.liveFeedModule
import co.solterio.app.location.di.locationModule
import co.solterio.app.login.di.loginModule
import co.solterio.app.logout.di.logoutModule
import co.solterio.app.overdue.di.overdueModule
import co.solterio.app.password.di.passwordModule
import co.solterio.app.payment.di.paymentModule
import co.solterio.app.phone_number.di.phoneNumberModule
import co.solterio.app.profile.di.profileModule
import co.solterio.app.promotion.di.promotionModule
import co.solterio.app.settings.di.settingsModule
import co.solterio.app.user.di.userModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class Koin {

    companion object {

        /**
         * A second call fails because startKoin refuses to start a Koin context that is already
         * running.
         */
        fun start(application: SolterioApplication) {
            val modules = listOf(
                appModule,
                initModule,
                userModule,
                homeModule,
                helpModule,
                loginModule,
                logoutModule,
                overdueModule,
                paymentModule,
                profileModule,
                historyModule,
                locationModule,
                liveFeedModule,
                settingsModule,
                passwordModule,
                promotionModule,
                phoneNumberModule,
                googleWalletModule
            )

            startKoin {
                // Only ERROR-level Koin messages reach the Android log.
                androidLogger(Level.ERROR)
                // Makes the application the Android Context that module definitions can obtain.
                androidContext(application)
                modules(modules)
            }
        }
    }
}
