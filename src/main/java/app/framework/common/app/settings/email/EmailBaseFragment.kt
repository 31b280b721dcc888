/*
 * Slides a ConstraintLayout across the full screen width, in or out on either side, over 400 ms
 * while changing its alpha. Each slide method builds an ObjectAnimator from a translation holder
 * and an alpha holder. It attaches an EmailAnimatorListener with a direction code from 0 to 3,
 * starts the animator and stores it in that direction's field. onDestroyView cancels any stored
 * animator that is still running.
 */
package app.framework.common.app.settings.email

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseFragment

abstract class EmailBaseFragment<VB : ViewBinding> : BaseFragment<VB>() {

    @JvmField
    var slideInRightAnimator: ObjectAnimator? = null
    @JvmField
    var slideInLeftAnimator: ObjectAnimator? = null
    @JvmField
    var slideOutLeftAnimator: ObjectAnimator? = null
    @JvmField
    var slideOutRightAnimator: ObjectAnimator? = null

    // 屏幕宽度
    val screenWidth: Float by lazy {
        requireContext().resources.displayMetrics.widthPixels.toFloat()
    }

    /**
     * On a 1080 px wide screen, the view moves from -1080 to 0 while its alpha rises from 0.5 to
     * 1.
     */
    fun slideInFromLeft(view: ConstraintLayout) {
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f)
        val translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -screenWidth, 0f)
        slideInLeftAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, alpha).apply {
            duration = 400
            addListener(EmailAnimatorListener(this@EmailBaseFragment, view, 0))
            start()
        }
    }

    fun slideInFromRight(view: ConstraintLayout) {
        // Alpha goes from 1 to 1, so only the position changes.
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 1f)
        val translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, screenWidth, 0f)
        slideInRightAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, alpha).apply {
            duration = 400
            addListener(EmailAnimatorListener(this@EmailBaseFragment, view, 1))
            start()
        }
    }

    /**
     * Fades to 0.2 while moving from 0 to -screenWidth. The out methods pass the view to the
     * listener first and the fragment second.
     */
    fun slideOutToLeft(view: ConstraintLayout) {
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.2f)
        val translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, -screenWidth)
        slideOutLeftAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, alpha).apply {
            duration = 400
            addListener(EmailAnimatorListener(view, this@EmailBaseFragment, 2))
            start()
        }
    }

    fun slideOutToRight(view: ConstraintLayout) {
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0.4f)
        val translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f, screenWidth)
        slideOutRightAnimator = ObjectAnimator.ofPropertyValuesHolder(view, translationX, alpha).apply {
            duration = 400
            addListener(EmailAnimatorListener(view, this@EmailBaseFragment, 3))
            start()
        }
    }

    /**
     * Each field holds only the last animator started for its direction, so only those animators
     * are checked and cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        slideInLeftAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        slideInRightAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        slideOutRightAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }

        slideOutLeftAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }
}
