/*
 * Shows a privacy agreement dialog that cannot be cancelled, and passes the user's choice to
 * consentHandler. onCreateDialog builds a full-screen-themed Dialog whose keys go to
 * SplashKeyListener. onCreateView inflates the layout into mBinding. onViewCreated wires the agree
 * and disagree buttons through PrivacyClickListener and fills the description with tappable links.
 * onStart fixes the window size, and screen tracking reports "privacy_agreement" as both title and
 * URL.
 */
package app.framework.common.app.splash

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.PrivacyBinding
import group.deny.app.util.AppUtils
import group.deny.app.util.RichTextParser
import app.framework.common.app.login.LinkTarget
import org.json.JSONObject

class PrivacyAgreementDialog : DialogFragment(), ScreenAutoTracker {

    /**
     * The dialog never sets this itself, so the caller must assign it; while it is null, agree
     * does nothing and disagree only dismisses.
     */
    var consentHandler: PrivacyConsentHandler? = null

    /**
     * Assigned in onCreateView, so any read before that throws.
     */
    lateinit var mBinding: PrivacyBinding

    override fun getTrackProperties(): JSONObject? {
        return JSONObject().put("\$title", "privacy_agreement")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = PrivacyBinding.bind(layoutInflater.inflate(R.layout.dialog_privacy_agreement, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog window exists: 300dp converted to pixels for the width,
        // and the height wraps the content.
        dialog?.window?.setLayout(AppUtils.dipToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated( view: View,  savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Action 0 accepts; 1 falls into the else branch, which dismisses and then declines.
        mBinding.privacyAgree.setOnClickListener(PrivacyClickListener(this,0))
        mBinding.privacyDisagree.setOnClickListener(PrivacyClickListener(this,1))

        // parse runs before buildSpannable, so the spans are built from the parsed text.
        val richText = RichTextParser(getString(R.string.splash_privacy_desc));
        richText.parse()
        richText.listener = LinkTarget(2, this)
        // Without LinkMovementMethod the link spans in the text would not react to taps.
        mBinding.privacyDesc.movementMethod = LinkMovementMethod.getInstance();
        mBinding.privacyDesc.text = richText.buildSpannable(requireContext(), 0)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        // With both flags off, a tap outside the dialog cannot close it, so only the buttons end
        // it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(SplashKeyListener())
        return dialog
    }

    override fun getScreenUrl(): String? {
        return "privacy_agreement"
    }

    companion object {
        const val DEFAULT_ARG = 0

    }
}
