/*
 * Builds a custom app bar from an inflated toolbar binding. The constructor reads styled XML
 * attributes into the child views, and the public methods later change those same views. The
 * action area switches between a text button and an icon. A progress animation can replace the
 * button text for a while, and actionText keeps the label so it can be restored. setActionState
 * combines progress, enabled flags and the success indicator in one call, and click callbacks are
 * throttled through SafeClickListener.
 */
package co.solterio.app.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.solterio.R.styleable
import co.solterio.databinding.ToolbarBinding
import co.solterio.rooamapp.R

class SolterioToolbar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {


    /**
     * Each value maps in setActionState to a combination of progress, enabled and
     * success-indicator settings.
     */
    enum class ActionState {
        ENABLED,
        DISABLED,
        IN_PROGRESS,
        SUCCESS
    }

    enum class Item {
        NAVIGATION_ICON,
        TITLE_TEXT,
        TITLE_ICON,
        ACTION_TEXT,
        ACTION_ICON,
        ACTION_HELP
    }

    /**
     * The integer codes are the values read from the toolbarTitleAlignment attribute in the
     * constructor.
     */
    enum class TextAlignment(val alignment: Int) {
        START(0),
        CENTER(1);

        companion object {
            /**
             * Looks up the constant by its code: by(1) returns CENTER, while a code with no match,
             * such as 7, returns START.
             */
            fun by(alignment: Int) = values().firstOrNull { it.alignment == alignment } ?: START
        }
    }

    enum class TitleColor {
        WHITE,
        RED
    }

    /**
     * Inflated and attached to this FrameLayout at construction, so every method below works on
     * its children directly.
     */
    private val layout = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Kept apart from the button text because showProgress blanks the visible label.
     */
    private var actionText: String? = null

    /**
     * All reads must happen before recycle() at the end, after which the typed array may not be
     * used.
     */
    init {
        context.theme.obtainStyledAttributes(attrs, styleable.SolterioToolbar, 0, 0).apply {
            // background color
            getColor(styleable.SolterioToolbar_toolbarBackgroundColor, getColor(R.color.background_90)).let {
                // If the attribute is absent, the colour resolved from background_90 is used.
                layout.root.setBackgroundColor(it)
            }
            // navigation icon
            getDrawable(styleable.SolterioToolbar_toolbarNavigationIcon)?.let {
                layout.navigationIcon.setImageDrawable(it)
            }
            // title text
            getString(styleable.SolterioToolbar_toolbarTitle)?.let {
                layout.title.text = it
                layout.title.visibility = View.VISIBLE
            }
            // title alignment
            when (TextAlignment.by(getInt(styleable.SolterioToolbar_toolbarTitleAlignment, 0))) {
                TextAlignment.CENTER -> layout.title.textAlignment = View.TEXT_ALIGNMENT_CENTER
                else -> layout.title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
            // title icon
            getDrawable(styleable.SolterioToolbar_toolbarIcon)?.let {
                layout.icon.setImageDrawable(it)
                layout.icon.visibility = View.VISIBLE
            }
            // action text
            getString(styleable.SolterioToolbar_toolbarActionText)?.let {
                layout.actionButton.text = it
                layout.actionButton.visibility = View.VISIBLE
            }
            // This is null when the action text is absent, so a later hideProgress sets the button
            // text to null.
            actionText = getString(styleable.SolterioToolbar_toolbarActionText)
            // action icon
            getDrawable(styleable.SolterioToolbar_toolbarActionIcon)?.let {
                layout.actionIcon.setImageDrawable(it)
                layout.actionIcon.visibility = View.VISIBLE
            }
            // help action button
            if (getBoolean(styleable.SolterioToolbar_toolbarActionHelp, false)) {
                layout.actionHelp.visibility = View.VISIBLE
            }
            // The help attribute decides the help button's final visibility, and it defaults to GONE.
            getBoolean(styleable.SolterioToolbar_toolbarActionHelp, false).let {
                if (it) {
                    layout.actionHelp.visibility = View.VISIBLE
                } else {
                    layout.actionHelp.visibility = View.GONE
                }
            }
            recycle()
        }
    }

    /**
     * Navigation, title and action views become INVISIBLE and keep their space, while the help
     * button becomes GONE and frees it.
     */
    fun hide(item: Item) {
        when (item) {
            Item.NAVIGATION_ICON -> layout.navigationIcon.visibility = View.INVISIBLE
            Item.TITLE_TEXT -> layout.title.visibility = View.INVISIBLE
            Item.TITLE_ICON -> layout.icon.visibility = View.INVISIBLE
            Item.ACTION_TEXT -> layout.actionButton.visibility = View.INVISIBLE
            Item.ACTION_ICON -> layout.actionIcon.visibility = View.INVISIBLE
            Item.ACTION_HELP -> layout.actionHelp.visibility = View.GONE
        }
    }

    /**
     * Restores the saved label and re-enables clicking but leaves isEnabled untouched, so a
     * disabled button stays disabled.
     */
    fun hideProgress() {
        layout.actionButton.text = actionText
        layout.actionButton.isClickable = true
        layout.actionButtonProgress.visibility = View.GONE
        layout.actionButtonProgress.cancelAnimation()
    }

    /**
     * One SafeClickListener instance serves the button, icon and help view, so a tap on any of
     * them starts the shared one-second window for all three.
     */
    fun setActionButtonOnClickListener(onClick: (View) -> Unit) {
        val listener = SafeClickListener { it -> onClick(it) }
        layout.actionButton.setOnClickListener(listener)
        layout.actionIcon.setOnClickListener(listener)
        layout.actionHelp.setOnClickListener(listener)
    }

    /**
     * Stores the label for later restore and switches the action area to text mode by hiding the
     * icon; setActionIcon does the reverse.
     */
    fun setActionButtonText(text: String) {
        actionText = text
        layout.actionButton.text = text

        layout.actionButton.visibility = View.VISIBLE
        layout.actionIcon.visibility = View.GONE
    }

    fun setActionButtonText(resId: Int) {
        setActionButtonText(context.resources.getString(resId))
    }

    fun setActionIcon(resId: Int) {
        layout.actionIcon.setImageResource(resId)
        layout.actionIcon.visibility = View.VISIBLE
        layout.actionButton.visibility = View.GONE
    }

    /**
     * SUCCESS leaves the enabled flags as they were, and IN_PROGRESS only starts progress, so a
     * shown success indicator stays until ENABLED or DISABLED hides it.
     */
    fun setActionState(state: ActionState) {
        when (state) {
            ActionState.SUCCESS -> {
                hideProgress()
                layout.actionSuccess.visibility = View.VISIBLE
            }
            ActionState.ENABLED -> {
                hideProgress()
                layout.actionButton.isEnabled = true
                layout.actionSuccess.visibility = View.GONE
                layout.actionHelp.isEnabled = true
            }
            ActionState.DISABLED -> {
                hideProgress()
                layout.actionButton.isEnabled = false
                layout.actionSuccess.visibility = View.GONE
                layout.actionHelp.isEnabled = false
            }
            ActionState.IN_PROGRESS -> showProgress()
        }
    }

    /**
     * Sends the colour to the inflated root, the same view the constructor colours.
     */
    override fun setBackgroundColor(color: Int) {
        layout.root.setBackgroundColor(color)
    }

    fun setNavigationIcon(resId: Int) {
        layout.navigationIcon.setImageResource(resId)
    }

    fun setNavigationOnClickListener(onClick: (View) -> Unit) {
        layout.navigationIcon.setOnClickListener(SafeClickListener {
            onClick(it)
        })
    }

    override fun setOnTouchListener(listener: OnTouchListener) {
        layout.root.setOnTouchListener(listener)
    }

    fun setTitle(title: String) {
        layout.title.text = title
    }

    fun setTitle(resId: Int) {
        layout.title.setText(resId)
    }

    fun setTitleAlignment(alignment: TextAlignment) {
        when (alignment) {
            TextAlignment.START -> {
                layout.title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
            TextAlignment.CENTER -> {
                layout.title.textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        }
    }

    fun setTitleColor(color: TitleColor) {
        when (color) {
            TitleColor.WHITE -> layout.title.setTextColor(getColor(R.color.white))
            TitleColor.RED -> layout.title.setTextColor(getColor(R.color.red))
        }
    }

    /**
     * Only visibility changes here; showing ACTION_TEXT does not hide the icon, unlike
     * setActionButtonText.
     */
    fun show(item: Item) {
        when (item) {
            Item.NAVIGATION_ICON -> layout.navigationIcon.visibility = View.VISIBLE
            Item.TITLE_TEXT -> layout.title.visibility = View.VISIBLE
            Item.TITLE_ICON -> layout.icon.visibility = View.VISIBLE
            Item.ACTION_TEXT -> layout.actionButton.visibility = View.VISIBLE
            Item.ACTION_ICON -> layout.actionIcon.visibility = View.VISIBLE
            Item.ACTION_HELP -> layout.actionHelp.visibility = View.VISIBLE
        }
    }

    /**
     * Only the text button stops taking clicks; the icon and help views keep theirs, and
     * actionText still holds the label for hideProgress.
     */
    fun showProgress() {
        layout.actionButton.text = ""
        layout.actionButton.isClickable = false
        layout.actionButtonProgress.visibility = View.VISIBLE
        layout.actionButtonProgress.playAnimation()
    }

    private fun getColor(res: Int) = ContextCompat.getColor(context, res)
}
