/*
 * Renders one reward ad row from an AdConfig, showing a reward caption plus a claim button, a
 * countdown or a finished marker depending on ad.action. Callers set ad and optionally
 * adClickedListener, then call updateView. clearTimerListener detaches the countdown callback so
 * that a timer started by an earlier bind no longer changes this row's button.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ads.AdConfig
import com.tibok.app.R
import databinding.MissionAdBinding

class MissionAdItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        MissionAdBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Must be assigned before updateView, which reads it throughout.
     */
    lateinit var ad: AdConfig

    var adClickedListener: ((ad: AdConfig) -> Unit)? = null

    fun clearTimerListener() {
        binding.missionAdTiming.setOnTimerFinishListener(null)
    }

    fun updateView() {
        binding.rewardCoinsTextView.text =
            context.resources.getString(R.string.purchase_sku_caption_prize, ad.reward.toString())
        // At first only action 1 or 5 shows the button; action 2 shows the countdown instead and
        // action 3 the finish view.
        binding.missionAdButtonComplete.isVisible = ad.action == 1 || ad.action == 5
        // A claim label longer than five characters gets 10f button text, and any shorter label
        // gets 13f.
        if (resources.getString(R.string.claim).length > 5) {
            binding.missionAdButtonComplete.textSize = 10f
        } else {
            binding.missionAdButtonComplete.textSize = 13f
        }
        binding.missionAdTiming.isVisible = ad.action == 2
        binding.missionAdFinish.isVisible = ad.action == 3
        if (ad.action == 2) {
            // Once the countdown ends, the button becomes claimable
            binding.missionAdTiming.setOnTimerFinishListener {
                binding.missionAdButtonComplete.isVisible = true
                binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_click)
                binding.missionAdTiming.isVisible = false
            }

            binding.missionAdTiming.setTimePatterIsMinAndSecond(true)
            binding.missionAdTiming.setTimePattern("%1\$02d:%2\$02d")
            // The sum is treated as milliseconds, so a leftDuration of 90000 at a clock of 1000000
            // passes 1090 seconds.
            binding.missionAdTiming.setElapseTime((System.currentTimeMillis() + ad.leftDuration) / 1000)
            binding.missionAdTiming.startTimer()
        } else if (ad.action == 1) {
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_click)
        } else if (ad.action == 3) {
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_finish)
        } else {
            // Any other action, including 5, gets the non-clickable background.
            binding.missionAdButtonComplete.setBackgroundResource(R.drawable.button_mission_ad_claim_no_click)
        }
        // The listener reads ad when tapped, so it reports whichever config is bound at that
        // moment.
        binding.missionAdButtonComplete.setOnClickListener {
            adClickedListener?.invoke(ad)
        }
    }
}
