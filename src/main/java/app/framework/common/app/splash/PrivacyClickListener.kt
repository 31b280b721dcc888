package app.framework.common.app.splash

import android.view.View

// action 0 accepts the agreement, any other value dismisses the dialog and declines it
class PrivacyClickListener(val owner: PrivacyAgreementDialog, val action: Int) : View.OnClickListener {
    /**
     * Accepting only notifies the handler; with no handler set, the tap does nothing.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                owner.consentHandler?.handleAgreement(true)
            }
            else -> {
                owner.dismiss()
                owner.consentHandler?.handleAgreement(false)
            }
        }
    }
}
