/*
 * Relays location requests to observers: each public method wraps a SharedEvent in a new UIEvent
 * and sets it on one LiveData.
 */
package co.solterio.app.home.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.solterio.app.core.ui.UIEvent

class HomeSharedViewModel : ViewModel() {

    private val _event = MutableLiveData<UIEvent<SharedEvent>>()
    val event: LiveData<UIEvent<SharedEvent>> = _event

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    private fun post(event: SharedEvent) {
        _event.value = UIEvent(event)
    }

    fun onShowLocationClicked(locationCode: String) {
        post(SharedEvent.ShowLocation(locationCode))
    }

    fun openTab(locationCode: String) {
        post(SharedEvent.OpenTab(locationCode))
    }
}
