/*
 * Handles the clicks on the reset-password screen by reading and writing views and fields of the
 * fragment and calling its view model. Each instance performs the one action its actionId picks:
 * going back, sending or resending the code, clearing the email, verifying the code, toggling
 * password visibility, or submitting the new password. The verify step stores the code in the
 * fragment's verifyCode, and the submit step reads it from there, so verification has to happen
 * before submission. Before each request, the steps that start one show a progress view and make
 * their button unclickable, and nothing here restores either.
 */
package app.framework.common.app.settings.email.resetpwd

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast

import com.tibok.app.R

import group.deny.app.util.AppUtils

import java.util.regex.Pattern

/**
 * Ids 0 to 5 have their own branches, and any other id submits the new password.
 */
class ResetPwdClickListener(
    val resetPwdFragment: ResetPwdFragment,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                resetPwdFragment.requireActivity().onBackPressed()
            }
            1 -> {
                resetPwdFragment.viewModel.sendBindEmailCode(resetPwdFragment.email,resetPwdFragment.resetTag)
                // The timer is started as soon as the request is made, without waiting for the
                // request to succeed or fail.
                resetPwdFragment.resendTimer.start()
            }
            2 -> {
                resetPwdFragment.mInputEmailRoot.editEmail.text?.clear()
            }
            3 -> {
                if (resetPwdFragment.mInputEmailRoot.editEmail.text?.toString().orEmpty()
                        .trim() == resetPwdFragment.emailName
                ) {
                    // The button is disabled before the request so that repeated taps do not send
                    // several codes.
                    resetPwdFragment.mInputEmailRoot.emailLoadingProgress.visibility = View.VISIBLE
                    resetPwdFragment.mInputEmailRoot.btnSendCode.isClickable = false
                    resetPwdFragment.mInputEmailRoot.sendStatus.text =
                        resetPwdFragment.getString(R.string.email_sending_code)
                    resetPwdFragment.viewModel.sendBindEmailCode(resetPwdFragment.email,resetPwdFragment.resetTag)
                } else {
                    val context = resetPwdFragment.requireContext()
                    val message = resetPwdFragment.getString(R.string.email_enter_email_incorrect)
                    // Replace the toast that may still be showing
                    AppUtils.toast?.cancel()
                    // The application context is used so the toast is not tied to the activity.
                    // Storing the toast in AppUtils.toast lets the next message cancel it.
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast.setText(message)
                    AppUtils.toast?.show()
                }
            }
            4 -> {
                // The code is kept on the fragment because the password-submit branch reads
                // verifyCode later. If this step has not run, whatever verifyCode already held is
                // sent.
                resetPwdFragment.verifyCode =
                    resetPwdFragment.mVerifyCodeRoot.editEmailCode.text.toString()
                resetPwdFragment.mVerifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
                resetPwdFragment.mVerifyCodeRoot.btnContinue.isClickable = false
                // The tag "reset_email" goes to the change-email check, which takes no type. Any
                // other tag is passed as the type to the no-login check.
                if (resetPwdFragment.resetTag == "reset_email") {
                    resetPwdFragment.viewModel.verifyEmailCodeFromChangEmail(resetPwdFragment.email,resetPwdFragment.verifyCode)
                }else{
                    resetPwdFragment.viewModel.verifyEmailCode(resetPwdFragment.email,resetPwdFragment.resetTag,resetPwdFragment.verifyCode)
                }
            }
            5 -> {
                // The shared PasswordTransformationMethod instance is compared by value. A masked
                // password is revealed, and any other method, including none, leads to masking.
                if (resetPwdFragment.mSetPwdRoot.editPwd.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    resetPwdFragment.mSetPwdRoot.editPwd.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // Setting a transformation method can move the cursor, so it is put back at
                    // the end. For example, with 8 characters typed it goes to position 8.
                    resetPwdFragment.mSetPwdRoot.editPwd.setSelection(
                        resetPwdFragment.mSetPwdRoot.editPwd.text.toString().length
                    )
                    resetPwdFragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd)
                } else {
                    resetPwdFragment.mSetPwdRoot.editPwd.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    resetPwdFragment.mSetPwdRoot.editPwd.setSelection(
                        resetPwdFragment.mSetPwdRoot.editPwd.text.toString().length
                    )
                    resetPwdFragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                }
            }
            else -> {
                val password = resetPwdFragment.mSetPwdRoot.editPwd.text.toString()
                // 6 to 16 characters without CJK or whitespace, not only letters, digits or symbols
                val pattern =
                    "(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+\$)(?!^[\\d]+\$)(?!^[^a-zA-Z\\d]+\$)^.{6,16}\$"
                // "abc123" matches: it has 6 characters mixing letters and digits. "abcdef" fails
                // as letters only, "123456" as digits only, "!!!!!!" as symbols only, "ab 12cd"
                // because of the space, and any 17-character password because of the length.
                val isMatch = Pattern.compile(pattern).matcher(password).matches()
                if (isMatch) {
                    resetPwdFragment.mSetPwdRoot.completeLoadingProgress.visibility = View.VISIBLE
                    resetPwdFragment.mSetPwdRoot.btnComplete.isClickable = false
                    // This sends the email, the code saved by the verify step, the new password
                    // and resetTag.
                    resetPwdFragment.viewModel.setEmailPass(resetPwdFragment.email, resetPwdFragment.verifyCode,password,resetPwdFragment.resetTag)
                } else {
                    // The error background is not cleared here, so it stays after a later valid
                    // submit.
                    resetPwdFragment.mSetPwdRoot.editPwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    val context = resetPwdFragment.requireContext()
                    val message = resetPwdFragment.getString(R.string.email_pwd_invalid)
                    // Replace the toast that may still be showing
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast.setText(message)
                    AppUtils.toast?.show()
                }
            }
        }
    }
}
