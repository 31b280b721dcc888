/*
 * Draws a seven-day check-in strip from a CheckInSign, with toDayPosition marking today. Five
 * parallel lists of seven views each (card, icon, checked mark, reward text and title) share the
 * same day index, and sign.days is walked by index into them. bindDays highlights today's card if
 * it is not yet signed, fills in rewards and checked marks, and attaches a click handler to
 * today's card only. 800 ms later it hides today's checked mark and shows every icon.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tibok.app.R
import databinding.MissionCheckInBinding
import model.CheckInDay
import model.CheckInSign

class MissionCheckInItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        MissionCheckInBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Must be set before bindDays, and it may hold at most seven days because each index also
     * reads the seven-entry view lists.
     */
    lateinit var sign: CheckInSign
    var checkInListener: ((checkInDay: CheckInDay) -> Unit)? = null
    var checkRuleListener: (() -> Unit)? = null
    /**
     * Must be a valid index into both sign.days and the 7 view lists.
     */
    var toDayPosition: Int = 0
    private var todayView: View? = null
    /**
     * Each list below holds seven views in day order, so index 0 is day one in every list.
     */
    private val days: List<CardView> by lazy {
        listOf(
            binding.bg1,
            binding.bg2,
            binding.bg3,
            binding.bg4,
            binding.bg5,
            binding.bg6,
            binding.bg7
        )
    }
    private val dayIvs: List<AppCompatImageView> by lazy {
        listOf(
            binding.icon1,
            binding.icon2,
            binding.icon3,
            binding.icon4,
            binding.icon5,
            binding.icon6,
            binding.icon7
        )
    }
    private val dayCheckedList: List<View> by lazy {
        listOf(
            binding.dayOneChecked,
            binding.dayTwoChecked,
            binding.dayThreeChecked,
            binding.dayFourChecked,
            binding.dayFiveChecked,
            binding.daySixChecked,
            binding.daySevenChecked
        )
    }

    private val dayRewards: List<AppCompatTextView> by lazy {
        listOf(
            binding.point1,
            binding.point2,
            binding.point3,
            binding.point4,
            binding.point5,
            binding.point6,
            binding.point7
        )
    }

    private val dayTitles: List<AppCompatTextView> by lazy {
        listOf(
            binding.day1,
            binding.day2,
            binding.day3,
            binding.day4,
            binding.day5,
            binding.day6,
            binding.day7
        )
    }

    fun bindDays() {
        // An unsigned today gets the color_FF758B card background with white reward and title
        // text; a signed today keeps the layout's colors.
        if (sign.days[toDayPosition].status != "signed") {
            todayView = days[toDayPosition]
            (todayView as CardView).setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_FF758B
                )
            )
            dayRewards[toDayPosition].setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            dayTitles[toDayPosition].setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        sign.days.forEachIndexed { index, checkInDay ->
            dayRewards[index].setText(checkInDay.premium.toString())
            dayCheckedList[index].isVisible = checkInDay.status == "signed"
            // Only today's card becomes clickable; this loop gives the other days no listener.
            if (toDayPosition == index) {
                days[index].setOnClickListener(CheckInDayClickListener(checkInDay, this))
            }
        }

        // Runs 800 ms after binding; INVISIBLE keeps the mark's space, so the row does not shift.
        postDelayed({
            dayCheckedList[toDayPosition].visibility = View.INVISIBLE
            dayIvs.forEach { it.isVisible = true }
        }, 800)

        binding.ruleTextView.setOnClickListener {
            checkRuleListener?.invoke()
        }
    }
}
