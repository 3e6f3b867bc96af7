/*
 * Turns a payment activity's result into an event for observers: onResponse packs the result code
 * and intent into a Response, and post wraps it in UIEvent on the event LiveData.
 */
package co.solterio.app.location.ui

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.solterio.app.core.ui.UIEvent

class GooglePayClientViewModel : ViewModel() {

    private val _event = MutableLiveData<UIEvent<SharedEvent>>()
    val event: LiveData<UIEvent<SharedEvent>> = _event

    private fun post(event: SharedEvent) {
        // Setting value rather than posting it means callers must be on the main thread.
        _event.value = UIEvent(event)
    }

    fun onResponse(resultCode: Int, data: Intent?) {
        post(SharedEvent.Response(resultCode, data))
    }

    sealed class SharedEvent {
        data class Response(val resultCode: Int, val data: Intent?) : SharedEvent()
    }
}
