/*
 * Epoxy row for one task, built from a DailyItem: title, description, voucher count, and an action
 * button whose label, enabled state and background all follow taskState.
 */
package app.framework.common.ui.rewards.epoxy

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.MissionDailyItemBinding
import model.DailyItem

/**
 * One task: its words, its vouchers and a button that says what a tap does now (go and do it,
 * claim the reward, or nothing once claimed).
 */
@EpoxyModelClass(layout = R.layout.mission_daily_item)
abstract class DailyMissionModel : ViewBindingEpoxyModelWithHolder<MissionDailyItemBinding>() {
    @EpoxyAttribute
    lateinit var mission: DailyItem

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onMissionClick: ((DailyItem) -> Unit)? = null

    override fun MissionDailyItemBinding.bind() {
        title.text = mission.title
        desc.text = mission.desc
        // mission.premium fills the voucher count in the reward format string.
        reward.text = root.context.getString(R.string.mission_reward_vouchers, mission.premium)
        // "receive" shows the claim label, "already_received" shows claimed, and any other state,
        // including an unknown one, shows go.
        action.setText(
            when (mission.taskState) {
                "receive" -> R.string.claim
                "already_received" -> R.string.mission_claimed
                else -> R.string.mission_go
            }
        )
        // Only the claimed state disables the button, so a claimed task takes no taps. The
        // background is then picked from isEnabled.
        action.isEnabled = mission.taskState != "already_received"
        action.setBackgroundResource(
            if (action.isEnabled) R.drawable.button_mission_ad_claim_click else R.drawable.button_mission_ad_claim_finish
        )
        // The callback gets the whole DailyItem, so the page can choose between going and claiming
        // by its taskState.
        action.setOnClickListener { onMissionClick?.invoke(mission) }
    }
}
