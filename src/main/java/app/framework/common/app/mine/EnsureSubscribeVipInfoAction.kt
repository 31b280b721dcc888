/*
 * Restyles a MineFragment's VIP card and header badges from a UserVipOwner. Depending on isVip, it
 * switches backgrounds, icons, text colours and texts between a non-VIP look with a join prompt
 * and a VIP look that shows the expiry time. The header badges are shown or hidden last, after
 * whichever branch ran.
 */
package app.framework.common.app.mine

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.tibok.app.R
import app.model2.UserVipOwner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class EnsureSubscribeVipInfoAction(private val fragment: MineFragment) :
    (UserVipOwner) -> Unit {
    override fun invoke(vipInfo: UserVipOwner) = with(fragment) {
        val isVip = vipInfo.isVip
        if (!isVip) { // 不是vip
            binding.mineItemVip.setBackgroundResource(
                R.drawable.mine_item_vip_inactive_bg
            )
            binding.mineVipItemIcon.setImageResource(
                R.drawable.mine_vip_item_inactive_icon
            )
            binding.mineTipItemTitle.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_555555)
            )
            binding.mineTipItemDesc.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.color_555555)
            )
            // Only an empty desc falls back to the default string; a blank one with spaces is
            // shown as it is.
            binding.mineTipItemDesc.text = vipInfo.desc.ifEmpty {
                getString(R.string.read_all_the_novels_for_free)
            }
            binding.vipDescription.setTextColor(Color.parseColor("#FFFFFF"))
            binding.vipDescription.text = getString(R.string.Join)
            binding.vipDescription.setBackgroundResource(R.drawable.mine_vip_item_inactive_des_bg)
        } else {
            // The header images are set only here. In the non-VIP case they keep their old images
            // but are hidden below.
            binding.header.icVip.setImageResource(R.drawable.icon_vip_yellow)
            binding.header.userLevel.setImageResource(R.drawable.icon_vip_yellow2)
            binding.mineItemVip.setBackgroundResource(R.drawable.mine_item_vip_active_bg)
            binding.mineVipItemIcon.setImageResource(R.drawable.mine_vip_item_active_icon)
            binding.mineTipItemTitle.setTextColor(Color.parseColor("#FF951437"))
            // Same RGB as the title but with alpha 0xB3 (179/255), so it is partly transparent.
            binding.mineTipItemDesc.setTextColor(Color.parseColor("#B3951437"))
            // expireTime is in seconds and Date needs milliseconds; for example, 90 becomes
            // Date(90000). The 1000L literal makes the product a Long, so an Int above about
            // 2,147,483 does not overflow. The format uses the device's default locale and time
            // zone.
            binding.mineTipItemDesc.text = getString(
                R.string.vip_expire_time,
                SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss",
                    Locale.getDefault()
                ).format(
                    Date(vipInfo.expireTime * 1000L)
                )
            )
            binding.vipDescription.setTextColor(Color.parseColor("#FF3F2C0E"))
            binding.vipDescription.text = getString(R.string.View)
            binding.vipDescription.setBackgroundResource(R.drawable.mine_vip_item_active_des_bg)
        }
        // Both badges are visible only for VIP users.
        binding.header.icVip.isVisible = isVip
        binding.header.userLevel.isVisible = isVip
    }
}
