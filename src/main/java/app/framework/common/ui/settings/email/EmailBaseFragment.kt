/*
 * Base fragment for the email settings screens that slides a ConstraintLayout across the full
 * screen width while changing its alpha. Each of the four animate methods builds a 400 ms animator
 * on translationX and alpha. It attaches a listener that is given this fragment and the layout,
 * starts the animator, and keeps it in a field. onDestroyView cancels any of those animators still
 * running, so none keeps driving a view that has been torn down.
 */
package app.framework.common.ui.settings.email

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import app.framework.common.BaseFragment

abstract class EmailBaseFragment<VB : d1.a_2> : BaseFragment<VB>() {

    /**
     * Lazy because requireContext() throws before the fragment is attached. The width is read on
     * first use and then reused.
     */
    private val screenWidth: Float by lazy {
        requireContext().resources.displayMetrics.widthPixels.toFloat()
    }
    private var slideInFromLeftAnimator: ObjectAnimator? = null
    private var slideInFromRightAnimator: ObjectAnimator? = null
    private var slideOutToRightAnimator: ObjectAnimator? = null
    private var slideOutToLeftAnimator: ObjectAnimator? = null

    fun animateInFromLeft(layout: ConstraintLayout) {
        // Starts one screen width to the left at half alpha and ends in place and opaque; on a
        // 1080 px wide display, translationX goes from -1080 to 0.
        val slideInAnimator = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -screenWidth, 0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f)
        )
        slideInAnimator.duration = 400
        slideInAnimator.addListener(SlideInFromLeftListener(this, layout))
        slideInAnimator.start()
        // Only the latest animator per direction is kept, since a second call overwrites this
        // field, so onDestroyView can cancel only that one.
        slideInFromLeftAnimator = slideInAnimator
    }

    fun animateInFromRight(layout: ConstraintLayout) {
        // Alpha stays at 1 throughout, so this entrance only slides, entering from +screenWidth.
        val slideInAnimator = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, screenWidth, 0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f)
        )

        slideInAnimator.duration = 400
        slideInAnimator.addListener(SlideInFromRightListener(this, layout))
        slideInAnimator.start()
        slideInFromRightAnimator = slideInAnimator
    }

    fun animateOutToLeft(layout: ConstraintLayout) {
        // Ends fully off screen to the left at 0.2 alpha, while the rightward exit ends at 0.4.
        val slideOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -screenWidth),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.2f)
        )

        slideOutAnimator.duration = 400
        slideOutAnimator.addListener(SlideOutToLeftListener(layout, this))
        slideOutAnimator.start()
        slideOutToLeftAnimator = slideOutAnimator
    }

    fun animateOutToRight(layout: ConstraintLayout) {
        val slideOutAnimator = ObjectAnimator.ofPropertyValuesHolder(
            layout,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, screenWidth),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.4f)
        )
        slideOutAnimator.duration = 400
        slideOutAnimator.addListener(SlideOutToRightListener(layout, this))
        slideOutAnimator.start()
        slideOutToRightAnimator = slideOutAnimator
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only animators still running are cancelled, so one that has already finished is left
        // alone.
        slideInFromLeftAnimator?.let { if (it.isRunning) it.cancel() }
        slideInFromRightAnimator?.let { if (it.isRunning) it.cancel() }
        slideOutToRightAnimator?.let { if (it.isRunning) it.cancel() }
        slideOutToLeftAnimator?.let { if (it.isRunning) it.cancel() }
    }
}
