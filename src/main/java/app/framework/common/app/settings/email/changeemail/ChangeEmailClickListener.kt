/*
 * Handles the clicks on the change-email screen, where each listener instance is bound to one
 * action code that picks what a click does: go back, resend the code, clear an input, check both
 * addresses and request a code, or submit the entered code. It reads and writes state kept on the
 * fragment (pendingEmail, verifyCode, userEmail, codeType) and sends requests through the
 * fragment's view model. Action 4 must run before actions 1 and 5, because it is the only path
 * that sets pendingEmail.
 */
package app.framework.common.app.settings.email.changeemail

import android.util.Patterns
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import group.deny.app.util.AppUtils

class ChangeEmailClickListener(
    private val fragment: ChangeEmailFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.activity?.onBackPressed()
            }

            1 -> {
                // Resends to whatever pendingEmail holds, so this is only meaningful after action
                // 4 has stored a validated address.
                fragment.viewModel.sendBindEmailCode(fragment.pendingEmail, fragment.codeType)
                fragment.countdownTimer.start()
            }

            2 -> {
                with(fragment.mInputEmailRoot) {
                    editCurrentEmail.text?.clear()
                }
            }

            3 -> {
                with(fragment.mInputEmailRoot) {
                    editNewEmail.text?.clear()
                }
            }

            4 -> {
                with(fragment.mInputEmailRoot) {
                    val inputCurrentEmail = editCurrentEmail.text.toString().trim()
                    if (inputCurrentEmail != fragment.userEmail) {
                        AppUtils.showToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.email_enter_email_incorrect)
                        )
                        fragment.mInputEmailRoot.editCurrentEmailContainer.setBackgroundResource(
                            R.drawable.bg_email_edit_error
                        )
                        // This exits only the with block, so the click tracking at the end still
                        // runs.
                        return@with
                    }
                    val inputEmail = editNewEmail.text.toString().trim()
                    if (Patterns.EMAIL_ADDRESS.matcher(inputEmail.trim()).matches()) {
                        if (inputEmail == inputCurrentEmail) {
                            AppUtils.showToast(
                                fragment.requireContext(),
                                fragment.getString(R.string.email_enter_same_new)
                            )
                            return@with
                        }
                        fragment.pendingEmail = inputEmail.trim()
                        // The spinner and the disabled button block repeat sends while the request
                        // is in flight.
                        emailLoadingProgress.visibility = View.VISIBLE
                        btnSendCode.isClickable = false
                        sendStatus.text = fragment.getString(R.string.email_sending_code)
                        fragment.viewModel.sendBindEmailCode(fragment.pendingEmail, fragment.codeType)
                    } else {
                        editNewEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                        AppUtils.showToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.email_bind_email_invalid)
                        )
                    }
                }
            }

            else -> {
                with(fragment.mVerifyCodeRoot) {
                    // The code is taken as typed and not trimmed, unlike the email inputs.
                    fragment.verifyCode = editEmailCode.text.toString()
                    continueLoadingProgress.visibility = View.VISIBLE
                    btnContinue.isClickable = false
                    fragment.viewModel.verifyEmailCodeFromChangEmail(
                        fragment.pendingEmail,
                        fragment.verifyCode,
                    )
                }
            }
        }
        // Every action ends here, including the early exits from the validation checks.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
