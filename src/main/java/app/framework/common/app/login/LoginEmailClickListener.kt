/*
 * Handles taps on the email login screen: going back, toggling password visibility, clearing the
 * email field, opening password recovery, and submitting. Submission checks the trimmed email
 * against Android's EMAIL_ADDRESS pattern and the password length. On a failed check it marks the
 * failing field's container and shows a toast. A valid pair goes to the view model's
 * repository.emailLogin. That result reaches the view model's subjects through
 * EmailLoginResultSink and EmailLoginErrorSink rather than coming back here.
 */
package app.framework.common.app.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.Toast
import app.framework.common.app.settings.email.bindemail.BindEmailOrForgotPwdActivity
import app.ui.binding.LoginBinding2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import group.deny.app.util.AppUtils

// Click handlers of LoginEmailFragment; action selects the clicked view.
class LoginEmailClickListener(
    private val fragment: LoginEmailFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val binding = fragment.binding
                // Compares against the shared PasswordTransformationMethod instance: a masked
                // password is revealed, and any other method, including none, leads to masking.
                if (binding.pwdInput.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    binding.pwdInput.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    // Puts the cursor back at the end of the text after the switch.
                    binding.pwdInput.setSelection(binding.pwdInput.text.toString().length)
                    binding.pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd)
                } else {
                    binding.pwdInput.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    binding.pwdInput.setSelection(binding.pwdInput.text.toString().length)
                    binding.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val binding = fragment.binding
                binding.emailInput.text?.clear()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                // Opens the shared bind-email and forgot-password screen in its retrieve_pass
                // mode.
                BindEmailOrForgotPwdActivity.start(
                    fragment.requireContext(),
                    "retrieve_pass"
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val binding = fragment.binding
                val email = binding.emailInput.text.toString().trim()
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.emailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                    val context = fragment.requireContext()
                    val message = fragment.getString(R.string.email_bind_email_invalid)
                    // Only one toast is kept on screen at a time.
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast.setText(message)
                    AppUtils.toast?.show()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                } else {
                    val pwd = binding.pwdInput.text.toString()
                    // The password is not trimmed, so spaces count, and both ends are inclusive: 5
                    // characters fails, 6 and 16 pass, 17 fails.
                    if (pwd.length in 6..16) {
                        // The progress indicator is only made visible here; nothing in this
                        // listener hides it again.
                        binding.loadingProgress.visibility = View.VISIBLE
                        val viewModel = fragment.mViewModel
                        // The subscription is held in the view model's CompositeDisposable, so
                        // onCleared disposes it. onErrorComplete swallows the error after
                        // doOnError has reported it, so subscribe() with no handler never receives
                        // an error.
                        viewModel.disposables.add(
                            viewModel.repository.emailLogin(
                                email,
                                pwd
                            )
                            .doOnSuccess { EmailLoginResultSink(viewModel)(it) }
                            .doOnError { EmailLoginErrorSink(viewModel)(it) }
                            .ignoreElement()
                            .onErrorComplete()
                            .subscribe()
                        )
                    } else {
                        binding.pwdContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                        val context = fragment.requireContext()
                        val message = fragment.getString(R.string.email_pwd_invalid_length)
                        AppUtils.toast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
                        AppUtils.toast = toast
                        toast.setText(message)
                        AppUtils.toast?.show()
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
    }
}
