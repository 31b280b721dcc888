/*
 * Wraps a StatusLayout so callers can switch among the content, loading, empty and error states
 * and fill in the empty and error views' text, image and retry action. The layout reference is
 * nullable, so every call does nothing once it is gone. After bindLifecycle, the presenter
 * observes the owner, and on ON_DESTROY it unregisters itself and drops the layout, so it no
 * longer holds those views.
 */
package app.framework.common.widgets

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.tibok.app.R
import group.deny.app.widgets.StatusLayout

class StatusLayoutPresenter(private var statusLayout: StatusLayout?) : LifecycleEventObserver {
  private var lifecycleOwner: LifecycleOwner? = null

  fun showContent() {
    statusLayout?.showState(StatusLayout.State.CONTENT, false)
  }

  fun showLoading() {
    statusLayout?.showState(StatusLayout.State.LOADING, false)
  }

  fun showEmpty() {
    statusLayout?.showState(StatusLayout.State.EMPTY, false)
  }

  fun showError() {
    statusLayout?.showState(StatusLayout.State.ERROR, false)
  }

  /**
   * Only fills in the error view and hides its back view, so callers still need showError to
   * display it. Each looked-up view is cast, and a view of another type throws ClassCastException.
   */
  fun showErrorWithRetry(desc: String, retryListener: View.OnClickListener) {
    statusLayout?.apply {
      (getStateView(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).text = desc
      // Error state illustration
      (getStateView(StatusLayout.State.ERROR, R.id.state_error_image) as ImageView).setImageResource(2131231356)
      (getStateView(StatusLayout.State.ERROR, R.id.state_error_retry) as TextView).setOnClickListener(retryListener)
      getStateView(StatusLayout.State.ERROR, R.id.state_error_back).visibility = View.GONE
    }
  }

  fun setErrorDesc(desc: String) {
    statusLayout?.apply { (getStateView(StatusLayout.State.ERROR, R.id.state_error_desc) as TextView).text = desc }
  }

  fun setEmptyImageAndDesc(@DrawableRes emptyImageId: Int, desc: String) {
    statusLayout?.apply {
      (getStateView(StatusLayout.State.EMPTY, R.id.state_empty_desc) as TextView).text = desc
      (getStateView(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView).setImageResource(emptyImageId)
    }
  }

  fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner
    lifecycleOwner.lifecycle.addObserver(this)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // Other lifecycle events are ignored.
    if (event === Lifecycle.Event.ON_DESTROY) {
      lifecycleOwner?.lifecycle?.removeObserver(this)
      statusLayout = null
    }
  }

  companion object {
    /**
     * Does what setEmptyImageAndDesc does and also sets a background color on the empty container.
     * It reads the presenter's layout directly and does not switch the state.
     */
    fun showEmptyWithBackground(
      presenter: StatusLayoutPresenter,
      @DrawableRes emptyImageId: Int,
      desc: String,
      @ColorInt backgroundColor: Int
    ) {
      presenter.statusLayout?.apply {
        (getStateView(StatusLayout.State.EMPTY, R.id.state_empty_desc) as TextView).text = desc
        (getStateView(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView).setImageResource(emptyImageId)
        getStateView(StatusLayout.State.EMPTY, R.id.state_empty_view).setBackgroundColor(backgroundColor)
      }
    }
  }
}
