/*
 * Resolves the live feed view model through Koin for the given store owner, qualifier and
 * parameters. It reads the lazy value at once, so each invoke returns an already resolved
 * instance.
 */
package co.solterio.app.livefeed.ui

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getLazyViewModelForClass
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LiveFeedViewModelProvider(
        private val owner: ViewModelStoreOwner,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> LiveFeedViewModel {
    override fun invoke(): LiveFeedViewModel =
            getLazyViewModelForClass(LiveFeedViewModel::class, owner, qualifier = qualifier, parameters = parameters).value
}
