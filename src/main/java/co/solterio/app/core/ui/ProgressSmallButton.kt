/*
 * Smaller variant of the progress button with the same four states, but its text and state are
 * private and change only through setText and setState. On creation it inflates
 * CustomProgressSmallButtonBinding, hides the progress view and stops its animation. It then
 * applies an optional label, a text color and an optional background from XML before recycling the
 * attribute array. The label is stored apart from what the inner button shows, so it can be
 * restored after IN_PROGRESS.
 */
package co.solterio.app.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.solterio.R.styleable
import co.solterio.databinding.CustomProgressSmallButtonBinding
import co.solterio.rooamapp.R

@SuppressLint("Recycle")
class ProgressSmallButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val layout: CustomProgressSmallButtonBinding

    private var text: CharSequence = "" // a default value

    private var state: State = State.ENABLED

    init {
        val inflater = LayoutInflater.from(context)
        layout = CustomProgressSmallButtonBinding.inflate(inflater, this, true)
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_90))
        // Hidden here because setState is not called during construction, even though state
        // already reads ENABLED.
        layout.progress.visibility = GONE
        layout.progress.cancelAnimation()

        // Styled attributes are read with no default style, and the array is recycled once all
        // three values are taken.
        val a = context.theme.obtainStyledAttributes(attrs, styleable.ProgressSmallButton, 0,0)
        val text = a.getString(styleable.ProgressSmallButton_progressButtonText)
        text?.let {
            setText(it)
        }

        // The text color defaults to white when the attribute is missing.
        val textColor = a.getColor(styleable.ProgressSmallButton_progressButtonTextColor, ContextCompat.getColor(context, R.color.white))
        layout.button.setTextColor(textColor)

        val background = a.getDrawable(styleable.ProgressSmallButton_progressButtonBackground)
        background?.let {
            layout.button.background = background
        }
        a.recycle()

    }

    /**
     * The label is always stored; while IN_PROGRESS it stays hidden until setState moves to
     * ENABLED or DISABLED.
     */
    fun setText(text: CharSequence) {
        this.text = text
        if (state != State.IN_PROGRESS) {
            layout.button.text = text
        }
    }

    fun setState(state: State) {
        this.state = state
        when (state) {
            State.ENABLED -> {
                layout.button.text = text
                layout.button.isEnabled = true
                layout.button.isClickable = true
                layout.progress.visibility = GONE
                layout.success.visibility = GONE
                layout.progress.cancelAnimation()
            }

            // Disabled sets isEnabled false but leaves isClickable true.
            State.DISABLED -> {
                layout.button.text = text
                layout.button.isEnabled = false
                layout.button.isClickable = true
                layout.progress.visibility = GONE
                layout.success.visibility = GONE
                layout.progress.cancelAnimation()
            }

            // Blanks the label and blocks clicks through isClickable only; isEnabled keeps its
            // previous value.
            State.IN_PROGRESS -> {
                layout.button.text = ""
                layout.button.isClickable = false
                layout.progress.visibility = VISIBLE
                layout.success.visibility = GONE
                layout.progress.playAnimation()
                layout.progress.bringToFront()
            }

            // Neither restores the label nor calls cancelAnimation; it only swaps visibilities, so
            // after IN_PROGRESS the button stays blank.
            State.SUCCESS -> {
                layout.button.isClickable = false
                layout.success.visibility = VISIBLE
                layout.progress.visibility = GONE
            }
        }
    }

    /**
     * Clicks go to the inner button through a SafeClickListener built with 1000; a null listener
     * leaves a wrapper that does nothing.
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
