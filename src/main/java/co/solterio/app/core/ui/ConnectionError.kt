/*
 * A FrameLayout that inflates the connection-error content into itself and shows or hides itself.
 * hide uses GONE, so the view also frees its layout space.
 */
package co.solterio.app.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import co.solterio.databinding.CustomConnectionErrorBinding

class ConnectionError @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr) {
    private val layout = CustomConnectionErrorBinding.inflate(LayoutInflater.from(context), this)

    fun hide() {
        visibility = GONE
    }

    fun setOnTryAgainClickListener(onClickListener: () -> Unit) {
        // Each call replaces the earlier button listener rather than adding another.
        layout.button.setOnClickListener() { onClickListener() }
    }

    fun show() {
        visibility = VISIBLE
    }
}
