/*
 * Drives a three-step password reset screen: enter email, enter a five-character code, then set a
 * new password. Each step is a view inside one AccountVerifyScreen binding, and the current step
 * lives in the view model's emailState. Rx subscriptions on the view model's subjects advance
 * emailState, stop the loading indicators and re-enable buttons, all on the main thread. Errors
 * from every request share one stream and are routed by the current emailState. Every subscription
 * is added to disposables, and the resend timer is cancelled in onDestroyView.
 */
package app.framework.common.app.settings.email.resetpwd

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.settings.email.EmailBaseFragment
import app.framework.common.app.settings.email.EmailState
import app.framework.common.app.settings.email.bindemail.EmailStateObserver
import app.framework.common.app.settings.email.bindemail.VerifyCodeTimer
import app.ui.binding.AccountVerifyScreen
import app.ui.binding.BindEmailBinding
import app.ui.binding.SetPasswordBinding
import app.ui.binding.VerifyCodeBinding
import app.util.ViewFinder
import com.jakewharton.rxbinding3.widget.textChanges
import factory.ViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import com.tibok.app.R
import group.deny.app.util.AppUtils

class ResetPwdFragment : EmailBaseFragment<AccountVerifyScreen>() {
    /**
     * Lazily created on first use and scoped to the host activity, so any fragment in that
     * activity asking for ResetPwdViewModel gets this same instance and its state.
     */
    internal val viewModel: ResetPwdViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(27))[ResetPwdViewModel::class.java]
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    internal lateinit var mInputEmailRoot: BindEmailBinding
    internal lateinit var mVerifyCodeRoot: VerifyCodeBinding
    internal lateinit var mSetPwdRoot: SetPasswordBinding

    /**
     * Filled from userSubject; emailName and the suffix label are derived from it.
     */
    internal var email: String = ""
    internal var emailName: String = ""

    internal val resetTag = "reset_pass"

    internal var verifyCode: String = ""

    internal val resendTimer: VerifyCodeTimer = VerifyCodeTimer(this, 2)
    /**
     * Cancels the resend countdown, which the code-sent handler starts, when the view is torn
     * down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        resendTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInputEmailRoot = binding.inputMail
        mVerifyCodeRoot = binding.verifyCode
        mSetPwdRoot = binding.setPassword
        binding!!.toolbar.setNavigationOnClickListener(ResetPwdClickListener(this, 0))
        mVerifyCodeRoot.btnResend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.btnResend.paint.isAntiAlias = true
        mVerifyCodeRoot.btnResend.setOnClickListener(ResetPwdClickListener(this, 1))

        // Only the email step is shown at first, matching the starting emailState.
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE
        mSetPwdRoot.root.visibility = View.GONE

        // Receives each emailState change for the life of the view; the handlers below only write
        // emailState.
        viewModel.emailState.observe(viewLifecycleOwner, EmailStateObserver(this, 2))

        viewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            email = it.email
            emailName = email.subSequence(0, email.indexOf("@")).toString()
            val suffix =
                email.subSequence(email.indexOf("@"), email.length).toString()
            mInputEmailRoot.emailSuffix.text = suffix
        }.let { e -> disposables.add(e) }

        // Enables sending only for non-empty input and shows the clear button in the same case.
        mInputEmailRoot.editEmail.textChanges().subscribe {
            mInputEmailRoot.clearText.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            mInputEmailRoot.btnSendCode.isEnabled = it.isNotEmpty()
        }.let { e -> disposables.add(e) }

        viewModel.codeSentSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
            mInputEmailRoot.btnSendCode.isClickable = true
            mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)

            // Only a success outside VERIFY_CODE moves to that step and starts the timer. A later
            // success while already in VERIFY_CODE leaves both the state and the running countdown
            // unchanged.
            if (viewModel.emailState.value != EmailState.VERIFY_CODE) {
                viewModel.emailState.value = EmailState.VERIFY_CODE
                resendTimer.start()
            }
        }.let { e -> disposables.add(e) }

        mVerifyCodeRoot.editEmailCode.textChanges().subscribe {
            // Continue works only at exactly five characters. Any edit below five resets both
            // paint colors to the accent color, which clears the color set by the 9055 error
            // branch.
            mVerifyCodeRoot.btnContinue.isEnabled = it.length == 5
            if (it.length < 5) {
                mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(
                    resources.getColor(R.color.colorAccent)
                )
                mVerifyCodeRoot.editEmailCode.setTextPaintColor(
                    resources.getColor(R.color.colorAccent)
                )
            }
        }.let { e -> disposables.add(e) }

        viewModel.verifyCodeSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
            mVerifyCodeRoot.btnContinue.isClickable = true

            // A verified code moves the flow to the password step.
            viewModel.emailState.value = EmailState.SET_PWD
        }.let { e -> disposables.add(e) }

        // After the reset succeeds, the loading state is cleared and then the host activity is
        // finished, which ends the whole flow.
        viewModel.passwordResetSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
            mSetPwdRoot.btnComplete.isClickable = true
        }.doOnNext { requireActivity().finish() }
            .subscribe()
            .let { e -> disposables.add(e) }

        mSetPwdRoot.editPwd.textChanges().subscribe {
            mSetPwdRoot.btnComplete.isEnabled = it.isNotEmpty()
        }.let { e -> disposables.add(e) }

        viewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The current step decides which loading indicator and button are restored. Errors
            // that arrive in any other state are dropped.
            when (viewModel.emailState.value) {
                EmailState.INPUT_EMAIL -> {
                    mInputEmailRoot.emailLoadingProgress.visibility = View.GONE
                    mInputEmailRoot.btnSendCode.isClickable = true
                    mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)

                    val errorString =
                        ViewFinder.errorMessage(requireContext(), it.message, it.code)
                    AppUtils.showToast(requireContext(), errorString)
                }
                EmailState.VERIFY_CODE -> {
                    mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                    mVerifyCodeRoot.btnContinue.isClickable = true
                    // Only this code recolors the code field with a fixed color. Every error in
                    // this step still shows a toast.
                    if (it.code == 9055) {
                        mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(
                            Color.parseColor("#FFFF6666")
                        )
                        mVerifyCodeRoot.editEmailCode.setTextPaintColor(
                            Color.parseColor("#FFFF6666")
                        )
                    }

                    val errorString =
                        ViewFinder.errorMessage(requireContext(), it.message, it.code)
                    AppUtils.showToast(requireContext(), errorString)
                }
                EmailState.SET_PWD -> {
                    mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                    mSetPwdRoot.btnComplete.isClickable = true

                    val errorString =
                        ViewFinder.errorMessage(requireContext(), it.message, it.code)
                    AppUtils.showToast(requireContext(), errorString)
                }
                else -> Unit
            }
        }.let { e -> disposables.add(e) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): AccountVerifyScreen {
        // Inflates without attaching to parent, leaving attachment to the fragment machinery.
        return AccountVerifyScreen.bind(inflater.inflate(R.layout.fragment_reset_pwd, parent, false))
    }
}
