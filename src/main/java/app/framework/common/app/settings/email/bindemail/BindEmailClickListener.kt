/*
 * One click listener drives a multi-step email flow on its host fragment, choosing its behaviour
 * from the integer action it was built with: enter an email and send a code, verify the code, then
 * set a password. It reads input from the fragment's view holders, writes email and emailCode back
 * onto the fragment, and hands each network request to the fragment's viewModel. The resend, next
 * and confirm actions reuse the email stored earlier by the send step, and confirm also reuses the
 * stored emailCode. Before each request it shows a spinner and makes the triggering button
 * unclickable.
 */
package app.framework.common.app.settings.email.bindemail

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.Toast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import group.deny.app.util.AppUtils
import java.util.regex.Pattern

/**
 * The action is fixed at construction. Any value other than 0 to 5 falls into the else branch,
 * which is the send-code step.
 */
class BindEmailClickListener(
    val fragment: BindEmailOrForgotPwdFragment,
    val action: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            ACTION_CLEAR -> fragment.mInputEmailRoot.emailInput.text?.clear()
            ACTION_RESEND_CODE -> {
                fragment.viewModel.sendBindEmailCode(fragment.email, fragment.codeType)
                // The countdown restarts together with the new request.
                fragment.verifyCodeTimer.start()
            }
            ACTION_NEXT -> {
                // The code is stored on the fragment so the later confirm step can send it along
                // with the password.
                fragment.emailCode = fragment.mVerifyCodeRoot.editEmailCode.text.toString()
                fragment.mVerifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
                fragment.mVerifyCodeRoot.btnContinue.isClickable = false
                fragment.viewModel.verifyEmailCode(fragment.email, fragment.codeType, fragment.emailCode)
            }

            ACTION_SHOW_PWD -> {
                // This compares against the shared singleton instance, so any other transformation
                // is treated as visible and switched back to hidden.
                if (fragment.mSetPwdRoot.editPwd
                        .transformationMethod == PasswordTransformationMethod.getInstance()
                ) {
                    fragment.mSetPwdRoot.editPwd
                        .transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    fragment.mSetPwdRoot.editPwd.setSelection(fragment.mSetPwdRoot.editPwd.text.toString().length)
                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd)
                } else {
                    fragment.mSetPwdRoot.editPwd
                        .transformationMethod = PasswordTransformationMethod.getInstance()
                    fragment.mSetPwdRoot.editPwd.setSelection(fragment.mSetPwdRoot.editPwd.text.toString().length)
                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                }
            }
            ACTION_CONFIRM -> {
                val pwd = fragment.mSetPwdRoot.editPwd.text.toString()
                // 6-16 chars, no CJK or whitespace, and not only letters, only digits or only symbols
                val pattern2 =
                    Pattern.compile("(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+\$)(?!^[\\d]+\$)(?!^[^a-zA-Z\\d]+\$)^.{6,16}\$")
                val matcher2 = pattern2.matcher(pwd)
                // For example, "abc123" passes; "abcdef" fails because it is letters only; "12345"
                // fails because it is shorter than six characters.
                if (matcher2.matches()) {
                    fragment.mSetPwdRoot.completeLoadingProgress.visibility = View.VISIBLE
                    fragment.mSetPwdRoot.btnComplete.isClickable = false
                    fragment.viewModel.setEmailPass(fragment.email, fragment.emailCode, pwd, fragment.codeType)
                } else {
                    // The field is marked with the error background and no request is sent.
                    fragment.mSetPwdRoot.editPwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    showToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.email_pwd_invalid)
                    )
                }
            }
            ACTION_BACK -> fragment.requireActivity().onBackPressed()
            else -> {
                // Null text becomes an empty string, which fails the email check below.
                val email = fragment.mInputEmailRoot.emailInput.text?.toString() ?: ""
                if (Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
                    fragment.email = email.trim()
                    fragment.mInputEmailRoot.loadingProgress.visibility = View.VISIBLE
                    fragment.mInputEmailRoot.sendStatus.text = fragment.getString(R.string.email_sending_code)
                    fragment.mInputEmailRoot.sendCodeButton.isClickable = false
                    fragment.viewModel.sendBindEmailCode(fragment.email, fragment.codeType)
                } else {
                    fragment.mInputEmailRoot.emailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    showToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.email_bind_email_invalid)
                    )
                }
            }
        }
        // The click is tracked after every branch, including the ones that fail validation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Replaces any toast still on screen with the new message
    private fun showToast(context: Context, message: String) {
        // The current toast is kept in a shared AppUtils field, so a message from any screen that
        // uses that field is cancelled here.
        AppUtils.toast?.cancel()
        val toast: Toast? = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        AppUtils.toast = toast
        toast?.setText(message)
        AppUtils.toast?.show()
    }

    /**
     * These values are private, so code outside this class that passes a raw integer must match
     * them by value.
     */
    companion object {
        private const val ACTION_BACK = 0
        private const val ACTION_RESEND_CODE = 1
        private const val ACTION_SHOW_PWD = 2
        private const val ACTION_CONFIRM = 3
        private const val ACTION_NEXT = 4
        private const val ACTION_CLEAR = 5
    }
}
