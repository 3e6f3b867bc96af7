/*
 * Combines two Material transition providers: appearing views slide in from the top edge, and
 * disappearing views shrink using the scale provider.
 */
package co.solterio.app.core.ui

import android.animation.Animator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.transition.ScaleProvider
import com.google.android.material.transition.SlideDistanceProvider
import com.google.android.material.transition.VisibilityAnimatorProvider

class SlideInScaleOutProvider : VisibilityAnimatorProvider {

    private val scaleProvider = ScaleProvider().apply {
        // Disappearing views shrink to 85% of their size; only createDisappear uses this provider,
        // so its incoming settings have no effect here.
        outgoingEndScale = 0.85f
    }
    private val slideProvider = SlideDistanceProvider(Gravity.TOP)

    override fun createAppear(sceneRoot: ViewGroup, view: View): Animator? {
        return slideProvider.createAppear(sceneRoot, view)
    }

    override fun createDisappear(sceneRoot: ViewGroup, view: View): Animator? {
        return scaleProvider.createDisappear(sceneRoot, view)
    }
}
