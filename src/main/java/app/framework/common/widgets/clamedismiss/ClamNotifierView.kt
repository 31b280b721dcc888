/*
 * A card notifier that drops in from above the top of its parent and leaves again on a click or
 * after an optional delay. The constructor wraps the inflated card with margins, padding,
 * elevation and a very large Z, and turns off clipping. Attaching to a window starts the slide-in
 * through ClamNotifierAction, which reads autoHideDelay, binding and shownTranslationY from here.
 * setAutoHide takes effect only if it is called before the slide-in ends, since the delay is read
 * then.
 */
package app.framework.common.widgets.clamedismiss

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import app.tasks.CompatUtils
import app.ui.binding.NotifierCardBinding
import group.deny.app.util.AppUtils

class ClamNotifierView(context: Context) : FrameLayout(context), View.OnClickListener {

  private val unCroppedHeight = Int.MAX_VALUE.toFloat()
  /**
   * In milliseconds; zero keeps the card shown until it is clicked.
   */
  internal var autoHideDelay: Long = 0
  internal val binding = NotifierCardBinding.bind(
      LayoutInflater.from(context).inflate(R.layout.notifier_clame_view_layout, null, false)
  )

  init {
    id = R.id.notifier_container
    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
      val verticalMargin = AppUtils.dipToPx(8)
      setMargins(verticalMargin, verticalMargin, verticalMargin, verticalMargin)
    }.also {
      layoutParams = it
    }

    addView(binding.root)
    // Keep the notifier drawn above its siblings
    ViewCompat.setZ(this, unCroppedHeight)
    ViewCompat.setElevation(this, AppUtils.dipToPxFloat(6.toFloat()))
    // With clipping off, content and shadow drawn past the padding or bounds are not cut.
    clipToPadding = false
    clipChildren = false
    val padding = AppUtils.dipToPx(4)
    setPadding(padding, padding, padding, padding)
    setOnClickListener(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Code 0 starts the slide-in; posting it lets it run after the attach call has returned.
    post(ClamNotifierAction(this, 0))
  }

  fun setMargin(value: Int) {
    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
      setMargins(value, value, value, value)
    }.also {
      layoutParams = it
    }
  }

  /**
   * Dismisses on a tap anywhere on the card: code 2 clears the button listener as the slide
   * starts, and code 1 hides and removes the view at the end. Cancelling first stops any running
   * slide-in or pending auto-hide. setStartDelay(0) is needed because the shared animator still
   * carries the auto-hide delay.
   */
  override fun onClick(view: View) {
    val animation = animate()
    animation.cancel()
    animation.withEndAction(ClamNotifierAction(this, 1))
        .withStartAction(
            ClamNotifierAction(
                this,
                2
            )
        )
        .translationY(-height.toFloat())
        .setStartDelay(0)
        .setInterpolator(AccelerateDecelerateInterpolator())
        .start()
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    animate().cancel()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Each measure pass parks the card above its resting place by its own height, hidden until the
    // slide-in moves it.
    translationY = (-this.measuredHeight).toFloat()
  }

  fun setOnButtonClickListener(onClickListener: OnClickListener) {
    binding.viewButton.setOnClickListener(onClickListener)
  }

  fun setMessage(message: CharSequence) {
    binding.content.text = message
  }

  fun setAutoHide(autoHideDelay: Long) {
    this.autoHideDelay = autoHideDelay
  }

  /**
   * The card comes to rest just below the status bar.
   */
  internal val shownTranslationY: Int = CompatUtils.getStatusBarHeight()
  }
