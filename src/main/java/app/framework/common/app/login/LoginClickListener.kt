/*
 * Dispatches clicks on the login screen by the action code it was built with. Code 0 goes back.
 * Codes 1 and 2 show the loading dialog and start Facebook or Google auth through the fragment's
 * authManager. Any other value opens the email login screen. Every branch reports the click to
 * Sensors analytics after its own work.
 */
package app.framework.common.app.login

import android.view.View
import androidx.core.os.bundleOf
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import group.deny.snsauth.AuthType

class LoginClickListener(
    private val fragment: LoginFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // The dialog is shown before startLogin so it is already visible while the
                // provider flow runs.
                fragment.mLoadingDialog.setMessage(
                    fragment.getString(R.string.sign_in_signing)
                )
                fragment.mLoadingDialog.show()
                fragment.authManager.startLogin(AuthType.AUTH_TYPE_FACEBOOK)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                fragment.mLoadingDialog.setMessage(
                    fragment.getString(R.string.sign_in_signing)
                )
                fragment.mLoadingDialog.show()
                fragment.authManager.startLogin(AuthType.AUTH_TYPE_GOOGLE)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                // Adds the email screen over android.R.id.content instead of replacing this one,
                // and puts it on the back stack so Back removes it.
                fragment.requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .add(
                        android.R.id.content,
                        LoginEmailFragment().also {
                            // Passes this fragment's showSkip flag under the key show_skip, and
                            // wires onLoginSuccess to an action wrapping the new fragment itself.
                            it.arguments = bundleOf("show_skip" to fragment.showSkip)
                            it.onLoginSuccess = LoginEmailFragmentAction(it)
                        },
                        "LoginEmailFragment"
                    )
                    .setTransition(4099)
                    .addToBackStack("LoginEmailFragment")
                    .commit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
