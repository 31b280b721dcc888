/*
 * Routes taps on the account settings screen to the matching action, picked by the integer given
 * when the listener is built. Action 0 goes back, 1 and 2 open the email or password screens, and
 * 3 to 5 link or unlink Facebook, Google or Line depending on the switch state. Any other action
 * can only unlink Apple. Every tap, whatever the branch, is then reported to the analytics helper.
 */
package app.framework.common.app.settings.account

import android.view.View
import app.framework.common.app.settings.email.bindemail.BindEmailOrForgotPwdActivity
import app.framework.common.app.settings.email.changeemail.ChangeEmailActivity
import app.framework.common.app.settings.email.resetpwd.ResetPwdActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import app.ui.binding.AccountLinkBinding
import group.deny.snsauth.AuthType

/**
 * One instance is made per control, and `action` stays fixed for that instance's life.
 */
class AccountSettingClickListener(val fragment: AccountSettingFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // back
            0 -> {
                val _this = fragment
                _this.activity?.onBackPressed()
            }

            // email
            1 -> {
                val _this = fragment
                val user = _this.mUser
                // Change email needs both a verified flag and a non-empty address. If either is
                // missing, the user is sent to the bind screen with the "bind" mode instead.
                if (user.emailVerify && user.email.isNotEmpty()) {
                    ChangeEmailActivity.start(_this.requireContext())
                } else {
                    BindEmailOrForgotPwdActivity.start(_this.requireContext(), "bind")
                }
            }

            // reset password
            2 -> {
                val _this = fragment
                val user = _this.mUser
                // Uses the same test as the email row, so an unverified or empty email leads to
                // binding rather than resetting the password.
                if (user.emailVerify && user.email.isNotEmpty()) {
                    ResetPwdActivity.start(_this.requireContext())
                } else {
                    BindEmailOrForgotPwdActivity.start(_this.requireContext(), "bind")
                }
            }

            // facebook bind/unbind
            3 -> {
                val _this = fragment
                // A checked switch is read as "already linked", so the tap asks to unlink instead
                // of starting a new login.
                if (_this.binding.facebookSwitch.isChecked) {
                    _this.showUnbindDialog("facebook")
                } else {
                    // The loading dialog is shown before the platform login starts.
                    _this.mLoadingDialog.setMessage(_this.getString(R.string.account_linking))
                    _this.mLoadingDialog.show()
                    _this.mAuthManager.startLogin(AuthType.AUTH_TYPE_FACEBOOK)
                }
            }

            // google bind/unbind
            4 -> {
                val _this = fragment
                if (_this.binding.googleSwitch.isChecked) {
                    _this.showUnbindDialog("google")
                } else {
                    _this.mLoadingDialog.setMessage(_this.getString(R.string.account_linking))
                    _this.mLoadingDialog.show()
                    _this.mAuthManager.startLogin(AuthType.AUTH_TYPE_GOOGLE)
                }
            }

            // line bind/unbind
            5 -> {
                val _this = fragment
                if (_this.binding.lineSwitch.isChecked) {
                    _this.showUnbindDialog("line")
                } else {
                    _this.mLoadingDialog.setMessage(_this.getString(R.string.account_linking))
                    _this.mLoadingDialog.show()
                    _this.mAuthManager.startLogin(AuthType.AUTH_TYPE_LINE)
                }
            }

            // apple unbind
            else -> {
                // This branch catches every action above 5, not only the Apple row. When the
                // switch is off, the tap does nothing except get tracked.
                val _this = fragment
                if (_this.binding.appleSwitch.isChecked) {
                    _this.showUnbindDialog("apple")
                }
            }
        }
        // Runs after whichever branch was taken, including the no-op Apple case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
