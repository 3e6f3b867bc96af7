/*
 * An overlay view that shows a progress state (text, circle and animated dots) and can cross-fade
 * into an error or a success state, or fade itself out. initViews sets the alphas for the progress
 * state, setProgressText and setSuccessText fill the texts, and showDotsAnimation shows and starts
 * the dots. animateShowError and animateShowSuccess share one transition, and their callback runs
 * only after the dots are stopped and hidden. createHideAnimator builds a fade-out that the caller
 * has to start. Because the view is clickable and focusable, it takes taps that would otherwise
 * reach views beneath it.
 */
package co.solterio.app.core.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import co.solterio.databinding.CustomBigDotProgressBinding
import co.solterio.rooamapp.R

class BigDotProgress @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(ctx, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the inflated views as children of this frame.
     */
    private val layout: CustomBigDotProgressBinding =
        CustomBigDotProgressBinding.inflate(LayoutInflater.from(getContext()), this)

    init {
        // The binding has none of these members, so inside run they apply to this view: an opaque
        // background, and click and focus handling so touches stop here.
        layout.run {
            setBackgroundColor(ContextCompat.getColor(context, R.color.background))

            isClickable = true
            isFocusable = true
        }
    }

    /**
     * The slide distance for every moving view comes from the target text's height, so that text
     * must already be laid out. For example, at 60 px the progress text and dots rise from 0 to
     * -60 while the new text and icon rise from 60 to 0. A height of 0 gives a pure fade.
     */
    private fun animateShow(
        text: View,
        circle: View,
        icon: View,
        runOnEnd: Runnable
    ) {

        val progressTextHide = ObjectAnimator.ofPropertyValuesHolder(
            layout.progressText,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -1 * text.height.toFloat())
        )

        val progressCircleHide = ObjectAnimator.ofPropertyValuesHolder(
            layout.progressCircle,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        )

        val progressDotsHide = ObjectAnimator.ofPropertyValuesHolder(
            layout.progressDots,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -1 * text.height.toFloat())
        )

        val textShow = ObjectAnimator.ofPropertyValuesHolder(
            text,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, text.height.toFloat(), 0f)
        )

        val circleShow = ObjectAnimator.ofPropertyValuesHolder(
            circle,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)
        )

        val iconShow = ObjectAnimator.ofPropertyValuesHolder(
            icon,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, text.height.toFloat(), 0f)
        )

        // Each play().with() links to the previous group, so all six animators start together.
        AnimatorSet().apply {
            play(progressTextHide).with(progressDotsHide)
            play(progressDotsHide).with(progressCircleHide)
            play(progressCircleHide).with(textShow)
            play(textShow).with(iconShow)
            play(textShow).with(circleShow)


            addListener(object : AnimatorListenerAdapter() {
                // Hides and stops the dots and puts their offset and alpha back, and clears the
                // progress text offset. This makes a later showDotsAnimation start from the normal
                // position. The progress text and circle stay at alpha 0 until initViews runs.
                override fun onAnimationEnd(animation: Animator) {
                    layout.progressDots.run {
                        visibility = View.GONE
                        cancelAnimation()
                        translationY = 0f
                        alpha = 1f
                    }
                    layout.progressText.translationY = 0f

                    runOnEnd.run()
                }
            })

            // Set on the AnimatorSet, so it applies to every child animator: 500 ms for all six.
            duration = 500L

        }.start()
    }

    fun animateShowError(runOnEnd: Runnable) {
        animateShow(
            text = layout.errorText,
            circle = layout.errorCircle,
            icon = layout.errorIcon,
            runOnEnd = runOnEnd
        )
    }

    fun animateShowSuccess(runOnEnd: Runnable) {
        animateShow(
            text = layout.successText,
            circle = layout.successCircle,
            icon = layout.successIcon,
            runOnEnd = runOnEnd
        )
    }

    /**
     * Fades this whole view from 1 to 0 while the container shrinks to 80%. The end listener puts
     * only the container scale back to 1, and nothing in this class sets this view's alpha back to
     * 1.
     */
    fun createHideAnimator(): Animator {

        val rootHide = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
        )

        val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
            layout.container,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f)
        ).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    layout.container.run {
                        scaleX = 1f
                        scaleY = 1f
                    }
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
        }

        val animatorSet = AnimatorSet()
        animatorSet.play(rootHide).with(scaleDown)

        return animatorSet
    }

    /**
     * Shows the progress state again and hides both result states. It is needed before reuse,
     * because animateShow leaves the progress text and circle at alpha 0 and a result state fully
     * shown.
     */
    fun initViews() {
        layout.run {
            progressText.alpha = 1f
            progressCircle.alpha = 1f
            errorText.alpha = 0f
            errorIcon.alpha = 0f
            errorCircle.alpha = 0f
            successText.alpha = 0f
            successIcon.alpha = 0f
            successCircle.alpha = 0f
        }
    }

    fun setProgressText(text: String) {
        layout.progressText.text = text
    }

    fun setSuccessText(text: String) {
        layout.successText.text = text
    }

    fun showDotsAnimation() {
        // Makes visible again the dots that animateShow set to GONE, then restarts their
        // animation.
        layout.progressDots.run {
            visibility = View.VISIBLE
            playAnimation()
        }
    }
}
