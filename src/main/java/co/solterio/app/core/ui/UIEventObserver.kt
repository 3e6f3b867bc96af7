/*
 * Passes each UIEvent's content to the callback once, ignoring null or consumed events.
 */
package co.solterio.app.core.ui

import androidx.lifecycle.Observer

class UIEventObserver<T>(private val onEventUnconsumedContent: (T) -> Unit) :
    Observer<UIEvent<T>> {
    override fun onChanged(event: UIEvent<T>?) {
        event?.consume()?.let {
            onEventUnconsumedContent(it)
        }
    }
}
