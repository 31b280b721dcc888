/*
 * Click handler that has the activity's lifecycle observer complete the update.
 */
package app.framework.common.app.main

import android.view.View

class InAppUpdateActionListener(private val activity: MainActivity) : View.OnClickListener {
  override fun onClick(v: View?) {
    activity.lifecycleObserver.completeUpdate2()
  }
}
