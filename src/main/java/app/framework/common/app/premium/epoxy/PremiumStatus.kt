/*
 * Epoxy header that shows the user's premium state. Epoxy sets the status flag, the expiry time in
 * seconds and the description as props, and then updateStatus chooses the active or invalid
 * background and text colour. A formatted expiry line is shown only for premium users. The binding
 * inflates the status layout into this frame on first use.
 */
package app.framework.common.app.premium.epoxy

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.PremiumStatusBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PremiumStatus @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null) {
    var premium: Boolean = false
    var expireTimestamp: Long = 0
    @set:ModelProp
    lateinit var premiumDesc: String

    @ModelProp
    fun status(status: Boolean) {
        premium = status
    }

    /** In seconds. */
    @ModelProp
    fun expireTime(expireTime: Long) {
        expireTimestamp = expireTime
    }
    private val binding by lazy {
        PremiumStatusBinding.bind(LayoutInflater.from(context).inflate(R.layout.premium_item_status, this, false).also { addView(it) })
    }


    @AfterPropsSet
    fun updateStatus() {
        binding.apply {
            premiumStatusBackground.setImageResource(if (premium) R.mipmap.premium_status_background else R.mipmap.premium_status_background_invalid)
            premiumStatusDesc.apply {
                val textColor = if (premium) Color.parseColor("#951437") else Color.parseColor("#555555")
                premiumStatusDesc.setTextColor(textColor)
                // premiumDesc is lateinit, so it must be set as a prop before this runs.
                text = premiumDesc
            }
            premiumStatusTitle.apply {
                val textColor = if (premium) Color.parseColor("#951437") else Color.parseColor("#555555")
                premiumStatusTitle.setTextColor(textColor)
            }
            premiumStatusExpire.apply {
                // When the user is not premium, the expiry row is GONE and its text is left
                // unchanged.
                visibility = if (premium) View.VISIBLE else View.GONE
                if (premium) {
                    // Seconds are scaled to milliseconds for Calendar, so 90 becomes 90000, and
                    // the result is formatted in the device locale.
                    text = this@PremiumStatus.context.getString(R.string.premium_status_expire_time, SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().apply { timeInMillis = expireTimestamp * 1000 }.time))
                }
            }
        }
    }
}
