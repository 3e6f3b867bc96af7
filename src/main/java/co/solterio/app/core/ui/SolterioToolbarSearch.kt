/*
 * Search bar view that exposes its EditText. The clear icon empties the field and follows focus,
 * shown only while the field has focus. showProgress and hideProgress swap that icon for a
 * progress animation and back.
 */
package co.solterio.app.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import co.solterio.databinding.ToolbarSearchBinding

class SolterioToolbarSearch(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val layout = ToolbarSearchBinding.inflate(LayoutInflater.from(context), this, true)

    val search: EditText = layout.search

    init {
        layout.clearIcon.setOnClickListener { search.text.clear() }
        search.setOnFocusChangeListener { _, hasFocus ->
            layout.clearIcon.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the clear icon even when the field lacks focus; only the next focus change hides it
     * again.
     */
    fun hideProgress() {
        layout.clearIcon.visibility = View.VISIBLE
        layout.progress.visibility = View.GONE
        layout.progress.cancelAnimation()
    }

    fun setNavigationOnClickListener(onClick: (View) -> Unit) {
        layout.navigationIcon.setOnClickListener(SafeClickListener {
            onClick(it)
        })
    }

    fun showProgress() {
        layout.clearIcon.visibility = View.GONE
        layout.progress.visibility = View.VISIBLE
        layout.progress.playAnimation()
    }
}
