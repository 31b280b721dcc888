/*
 * Styles and handles one clickable link in rich text. When drawn it paints textColor, an underline
 * and, when highlighted, bgColor. On click it reads the host parser's listener as a LinkTarget and
 * picks the action by kind. Kind 0 from the login screen opens the service terms URL, and kind 1
 * from the payment footer starts FeedBackActivity. Any other kind is treated as the privacy dialog
 * and opens the privacy policy. The click is reported to Sensors analytics in every case.
 */
package group.deny.app.util

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.framework.common.app.help.FeedBackActivity
import app.framework.common.app.login.LinkTarget
import app.framework.common.app.login.LoginFragment
import app.framework.common.app.payment.epoxy_models.PaymentFooter
import app.framework.common.app.splash.PrivacyAgreementDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import config.Urls
import router.AccessChecker

class LinkClickableSpan(
    @JvmField val host: RichTextParser,
    @JvmField val token: Token,
    i: Int,
    @JvmField val bgColor: Int,
    @JvmField val textColor: Int
) : ClickableSpan() {
    @JvmField
    val useLinkColor = true
    @JvmField
    val underlined = true
    @JvmField
    var highlighted = false


    /**
     * Since useLinkColor and underlined are fixed true, paint always gets textColor and an
     * underline. The background is always set, because the same TextPaint is reused across spans.
     */
    fun applyStyle(paint: TextPaint) {
        if (useLinkColor) {
            paint.color = textColor
        } else {
            paint.color = paint.linkColor
        }
        if (highlighted) {
            paint.bgColor = bgColor
        } else {
            paint.bgColor = Color.TRANSPARENT
        }
        if (underlined) {
            paint.isUnderlineText = true
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        applyStyle(ds)
    }

    override fun onClick(widget: View) {
        host.listener?.let {
            val link = it as LinkTarget
            when (link.kind) {
                0 -> (link.target as LoginFragment).let { fragment ->
                    val context = fragment.requireContext()
                    AccessChecker().navigate(context, Urls.SERVICE_TERMS)
                }
                1 -> (link.target as PaymentFooter).let { footer ->
                    val context = footer.context
                    context.startActivity(Intent(context, FeedBackActivity::class.java))
                }
                else -> (link.target as PrivacyAgreementDialog).let { dialog ->
                    val context = dialog.requireContext()
                    AccessChecker().navigate(context, Urls.PRIVACY_POLICY)
                }
            }
        }
        // Runs even when the host has no listener, so every tap is counted.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

}
