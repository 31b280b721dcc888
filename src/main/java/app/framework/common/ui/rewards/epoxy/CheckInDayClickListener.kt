package app.framework.common.ui.rewards.epoxy

import android.view.View
import model.CheckInDay

/** Today's card was tapped: the check-in item hands the day to its listener. */
class CheckInDayClickListener(private val day: CheckInDay, private val item: MissionCheckInItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.checkInListener?.invoke(day)
    }
}
