/*
 * A top-of-screen banner with an icon, a message and a button, inflated from NotifierViewBinding.
 * When attached it posts a NotifierRunnable that slides it down from above to the status-bar
 * height, and it hides itself later if an auto-hide delay is set. Tapping the banner slides it
 * back up, clears the button listener, hides it and removes it from its parent. The setters change
 * content and theme; setAutoHide takes effect only if it is called before the slide-in ends,
 * because the delay is read then.
 */
package app.framework.common.widgets.swipedismiss

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import group.deny.app.util.AppUtils
import app.tasks.CompatUtils
import app.ui.binding.NotifierViewBinding

@SuppressLint("ViewConstructor")
class NotifierView(context: Context) : FrameLayout(context, null, 0), View.OnClickListener {

    /**
     * Inflated without a parent and added as the only child in init.
     */
    val binding: NotifierViewBinding = NotifierViewBinding
        .bind(LayoutInflater.from(context)
            .inflate(R.layout.notifier_view_layout, null, false))
    /**
     * Milliseconds to wait after the slide-in before hiding; 0 or less keeps the banner until it
     * is tapped.
     */
    var autoHideDelay: Long = 0
    /**
     * Final translationY of the slide-in, so the banner rests below the status bar.
     */
    val slideOffset: Int = CompatUtils.getStatusBarHeight()

    init {
        id = R.id.notifier_container
        val uLp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // 8 dp margin on every side.
        AppUtils.dipToPx(8).let {
            uLp.setMargins(it, it, it, it)
        }
        layoutParams = uLp
        addView(binding.rootView)
        // Keeps the notifier drawn above its siblings
        ViewCompat.setTranslationZ(this, 2.1474836E9f)
        ViewCompat.setElevation(this, AppUtils.dipToPxFloat(6.0f))
        clipToPadding = false
        clipChildren = false
        AppUtils.dipToPx(4).let {
            setPadding(it, it, it, it)
        }
        // A tap anywhere on the banner dismisses it; the button keeps its own listener.
        setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Posted, so the animation starts after the first measure has placed the view above its
        // top edge.
        post(NotifierRunnable(this, 2))
    }

    override fun onClick(v: View) {
        animate().cancel()
        // cancel() drops the pending end action of the slide-in, so no auto-hide is scheduled.
        // setStartDelay(0) is needed because the animator keeps the auto-hide start delay from a
        // previous animation.
        animate()
            .withEndAction((NotifierRunnable(this, 0)))
            .withStartAction((NotifierRunnable(this, 1)))
            .translationY((-height).toFloat())
            .setStartDelay(0)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
        // Reports the click to the Sensors Data auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A cancelled animation does not run its end action, so no hide or remove step fires after
        // detach.
        animate().cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the banner hidden above its own top edge until the slide-in moves it.
        translationY = (-measuredHeight).toFloat()
    }

    fun setIcon(res: Int) {
        binding.notifierIcon.setImageResource(res)
    }

    /**
     * Replaces the layout params with new match-width, wrap-height params that use the given value
     * as the margin on all four sides.
     */
    fun setMargin(dp: Int) {
        val lParams = (LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ))
        lParams.setMargins(dp, dp, dp, dp)
        layoutParams = lParams
    }

    fun setMessage(text: CharSequence) {
        binding.notifierMessage.text = text
    }

    /**
     * Dark mode uses a dark card with white text; light mode uses a white card with dark text.
     */
    fun setNightTheme(isDarkMode: Boolean) {
        if (isDarkMode) {
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.color_2A292D))
            binding.notifierMessage.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            binding.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white))
            binding.notifierMessage.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
        }
    }

    fun setAutoHide(autoHide: Long) {
        autoHideDelay = autoHide
    }

    fun setOnButtonClickListener(onClickListener: OnClickListener) {
        binding.notifierButton.setOnClickListener(onClickListener)
    }

}
