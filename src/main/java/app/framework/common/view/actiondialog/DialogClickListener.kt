/*
 * Click handler for ActionDialogType12 buttons, chosen by the action code. Code 0 dismisses, then
 * calls the confirm listener; every other code takes the cancel path and, when a detail is set,
 * reports a popup click with type "2".
 */
package app.framework.common.view.actiondialog

import android.view.View
import group.deny.app.analytics.SensorsAnalytics

class DialogClickListener(
  private val owner: ActionDialogType12,
  val action: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (action) {
      0 -> {
        owner.dismiss()
        owner.confirmListener?.onClick(view)
      }
      // Code 1 and the else branch do the same thing.
      1 -> {
        owner.notifyCancel(view)
        owner.actionDetail?.let {
          SensorsAnalytics.trackPopupClick(it.id.toString(), "2", it.popPosition, it.eventId, it.groupId)
        }
      }
      else -> {
        owner.notifyCancel(view)
        owner.actionDetail?.let {
          SensorsAnalytics.trackPopupClick(it.id.toString(), "2", it.popPosition, it.eventId, it.groupId)
        }
      }
    }
  }
}
