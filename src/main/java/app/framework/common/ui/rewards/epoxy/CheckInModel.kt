/*
 * Epoxy model for the check-in week. On bind it copies the sign data, today's index and two
 * callbacks into a MissionCheckInItem, and bindDays then draws the days from those values.
 */
package app.framework.common.ui.rewards.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView
import model.CheckInDay
import model.CheckInSign

/** The check-in week (MissionCheckInItem) with today's position and its two callbacks. */
@EpoxyModelClass
abstract class CheckInModel : EpoxyModelWithView<MissionCheckInItem>() {
    @EpoxyAttribute
    lateinit var sign: CheckInSign

    /**
     * Today's index among the week's days, 0 unless set. Because it is hashed, a change rebinds
     * the row.
     */
    @EpoxyAttribute
    var currentPosition: Int = 0

    /**
     * Callbacks are not hashed, so their new identity on each build does not redraw the week.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onDayClick: ((CheckInDay) -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onSignClick: (() -> Unit)? = null

    /** The page holds one check-in week, so its class names it. */
    fun defaultId() = id(CheckInModel::class.java.name)

    override fun buildView(parent: ViewGroup) = MissionCheckInItem(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: MissionCheckInItem) {
        view.sign = sign
        view.toDayPosition = currentPosition
        view.checkInListener = onDayClick
        // onSignClick is stored as the view's checkRuleListener, which is the listener for taps on
        // the check-in title.
        view.checkRuleListener = onSignClick
        // Called last, so the days are drawn with all four values already in place.
        view.bindDays()
    }
}
