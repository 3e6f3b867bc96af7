/*
 * Button wrapper that switches between a text label, a progress animation and a success view. The
 * frame inflates CustomProgressButtonBinding into itself and reads an optional label and
 * background from XML. It exposes text and state properties whose setters go through setText and
 * setState. setText only stores the label while in progress; setState then decides what the inner
 * button shows and whether it is enabled and clickable. Clicks are routed to the inner button
 * rather than to the frame.
 */
package co.solterio.app.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.solterio.R.styleable
import co.solterio.databinding.CustomProgressButtonBinding
import co.solterio.rooamapp.R

@SuppressLint("Recycle")
class ProgressButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val layout: CustomProgressButtonBinding

    private var currentText: CharSequence = "" // a default value

    /**
     * JvmName renames the property setter so it does not clash with the setText(CharSequence)
     * method on the JVM.
     */
    var text: CharSequence get() = currentText
        @JvmName("assignText") set(value) = setText(value)

    private var currentState: State = State.ENABLED

    var state: State get() = currentState
        @JvmName("assignState") set(value) = setState(value)

    init {
        val inflater = LayoutInflater.from(context)
        layout = CustomProgressButtonBinding.inflate(inflater, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_90))

        val a = context.theme.obtainStyledAttributes(attrs, styleable.ProgressButton, 0,0)
        // The label and the background are both optional and left unchanged when absent.
        val text = a.getString(styleable.ProgressButton_progressButtonText)
        // Assigning this.text already pushes the label to the button through setText, since the
        // state starts as ENABLED.
        text?.let {
            this.text = it
            layout.button.text = text
        }

        val background = a.getDrawable(styleable.ProgressButton_progressButtonBackground)
        background?.let {
            layout.button.background = background
        }
        a.recycle()

    }

    /**
     * The label is always stored but shown only outside IN_PROGRESS, so it cannot cover the
     * progress view; moving to ENABLED or DISABLED puts it back.
     */
    fun setText(text: CharSequence) {
        currentText = text
        if (state != State.IN_PROGRESS) {
            layout.button.text = text
        }
    }

    fun setState(state: State) {
        currentState = state
        when (state) {
            State.ENABLED -> {
                layout.button.text = text
                layout.button.isEnabled = true
                layout.button.isClickable = true
                layout.progress.visibility = GONE
                layout.success.visibility = GONE
                layout.progress.cancelAnimation()
            }

            // Disabled sets isEnabled false but keeps isClickable true.
            State.DISABLED -> {
                layout.button.text = text
                layout.button.isEnabled = false
                layout.button.isClickable = true
                layout.progress.visibility = GONE
                layout.success.visibility = GONE
                layout.progress.cancelAnimation()
            }

            // isEnabled is left as it was; clicks are blocked only through isClickable.
            State.IN_PROGRESS -> {
                layout.button.text = ""
                layout.button.isClickable = false
                layout.progress.visibility = VISIBLE
                layout.success.visibility = GONE
                layout.progress.playAnimation()
                layout.progress.bringToFront()
            }

            // Leaves the label and isEnabled untouched, so after IN_PROGRESS the button stays
            // blank and only the success view shows.
            State.SUCCESS -> {
                layout.button.isClickable = false
                layout.success.visibility = VISIBLE
                layout.progress.visibility = GONE
            }
        }
    }

    /**
     * The listener is wrapped in a SafeClickListener built with 1000 and set on the inner button.
     * Passing null still installs a wrapper that simply does nothing.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun setOnClickListener(listener: OnClickListener?) {
        val safeClickListener = SafeClickListener(1000) {
            listener?.onClick(it)
        }
        layout.button.setOnClickListener { safeClickListener.onClick(it) }
    }

    enum class State {
        ENABLED, DISABLED, IN_PROGRESS, SUCCESS
    }
}
