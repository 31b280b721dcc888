/*
 * Runs a three-step password reset inside one fragment. The user's email arrives from the view
 * model, a code is sent to it, the entered five-character code is verified, and then a new
 * password is submitted. Each step has its own included layout. Clicks start view-model calls, and
 * Rx subjects report the results back on the main thread. Success handlers clear that step's
 * loading indicator and move the shared EmailState forward, while one error handler uses the
 * current state to choose which step to restore.
 */
package app.framework.common.ui.settings.email.resetpwd

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import databinding.FragmentResetPwdBinding
import databinding.InputMailBinding
import databinding.SetPwdBinding
import databinding.VerifyCodeBinding
import ext.isValidPassword
import ext.toDisplayEmail
import ext.toMaskedEmail
import helper.Delays
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.reflect.p_2

class ResetPwdFragment : EmailBaseFragment() {

    lateinit var mInputEmailRoot: InputMailBinding
    lateinit var mVerifyCodeRoot: VerifyCodeBinding
    lateinit var mSetPwdRoot: SetPwdBinding

    /**
     * Scoped to the host activity, so this instance and its subjects live as long as the activity
     * rather than this fragment's view.
     */
    val mViewModel by lazy {
        ViewModelProvider(requireActivity(), ResetPwdViewModel.Factory()).get(ResetPwdViewModel::class.java)
    }

    /**
     * Filled from userSubject. sendCode, verify and setEmailPass all read it, so they rely on that
     * emission having arrived first.
     */
    var email = ""
    var maskedEmail = ""
    val type = "reset_pass"

    /**
     * Set by onVerifyClick and read again by onSetPwdClick, so the verify step has to run before
     * the password step.
     */
    var code = ""

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        FragmentResetPwdBinding.inflate(inflater, parent, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its ticks no longer write to resend button views after the view
        // is torn down.
        countDownTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(mBinding!! as FragmentResetPwdBinding) {
            mInputEmailRoot = this.inputMailRoot
            mVerifyCodeRoot = this.verifyCodeRoot
            mSetPwdRoot = this.setPwdRoot

            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
        }

        // Assigning replaces every other paint flag with underline alone, which is why
        // anti-aliasing is switched back on right after.
        mVerifyCodeRoot.resendButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.resendButton.paint.isAntiAlias = true

        mVerifyCodeRoot.resendButton.setOnClickListener {
            onResendCodeClick(it)
        }

        // Starts on the email step, with the other two steps hidden.
        mInputEmailRoot.root.isVisible = true
        mVerifyCodeRoot.root.isVisible = false
        mSetPwdRoot.root.isVisible = false

        mViewModel.stateLiveData.observe(
            viewLifecycleOwner, EmailStateObserver(this@ResetPwdFragment)
        )

        mDisposables.add(
            mViewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    email = it.email
                    maskedEmail = email.toMaskedEmail()
                    mInputEmailRoot.emailText.text = email.toDisplayEmail()
                }.subscribe()
        )

        mDisposables.add(
            mInputEmailRoot.editEmail.textChanges().doOnNext { text ->
                mInputEmailRoot.clearText.isVisible = text.isNotEmpty()

                // textChanges emits the current text on subscription, so the next button starts
                // disabled when the field is empty.
                mInputEmailRoot.nextButton.isEnabled = text.isNotEmpty()

            }.subscribe()
        )

        mDisposables.add(
            mViewModel.sendCodeSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mInputEmailRoot.emailLoadingProgress.isVisible = false
                    mInputEmailRoot.nextButton.isClickable = true
                    mInputEmailRoot.sendCodeButton.text = getString(R.string.email_send_code)

                    // Only the first successful send moves to the code step and starts the
                    // countdown. A resend that succeeds while already in VERIFY_CODE changes
                    // neither the state nor the timer.
                    if (mViewModel.stateLiveData.value != EmailState.VERIFY_CODE) {
                        mViewModel.changeState(EmailState.VERIFY_CODE)
                        countDownTimer.start()
                    }
                }.subscribe()
        )

        mDisposables.add(
            mVerifyCodeRoot.editEmailCode.textChanges().doOnNext { code ->
                mVerifyCodeRoot.continueButton.isEnabled = (code.length == 5)

                // Any edit that leaves fewer than five characters restores this colour, undoing
                // the accent highlight that the error handler applies.
                if (code.length < 5) {
                    val c = resources.getColor(R.color.color_FF7F3E)
                    mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(c)
                    mVerifyCodeRoot.editEmailCode.setTextPaintColor(c)
                }
            }.subscribe()
        )

        mDisposables.add(
            mViewModel.verifySubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mVerifyCodeRoot.continueLoadingProgress.isVisible = false
                    mVerifyCodeRoot.continueButton.isClickable = true
                    // A verified code moves the flow on to the password step.
                    mViewModel.changeState(EmailState.SET_PWD)
                }.subscribe()
        )

        mDisposables.add(
            mViewModel.setPwdSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mSetPwdRoot.completeLoadingProgress.isVisible = false
                    mSetPwdRoot.completeButton.isClickable = true
                }.doOnNext {
                    requireActivity().finish()
                }.subscribe()
        )

        mDisposables.add(
            mSetPwdRoot.editPwd.textChanges().doOnNext { pwd ->
                mSetPwdRoot.completeButton.isEnabled = pwd.isNotEmpty()
            }.subscribe()
        )

        mDisposables.add(
            mViewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { r ->
                    val code = r.code
                    val message = r.msg

                    // The current state decides which step's loading indicator and button are
                    // restored. States outside the three steps are ignored, and a null state does
                    // nothing.
                    mViewModel.stateLiveData.value?.let {
                        when (it) {
                            EmailState.INPUT_EMAIL -> {
                                mInputEmailRoot.emailLoadingProgress.isVisible = false
                                mInputEmailRoot.nextButton.isClickable = true
                                mInputEmailRoot.sendCodeButton.text = getString(R.string.email_send_code)
                                p_2.m(requireContext(), Delays.errorMessage(requireContext(), message, code))
                            }
                            EmailState.VERIFY_CODE -> {
                                mVerifyCodeRoot.continueLoadingProgress.isVisible = false
                                mVerifyCodeRoot.continueButton.isClickable = true
                                // 错误码 9055 时高亮验证码输入框
                                if (code == 9055) {
                                    val c = resources.getColor(R.color.colorAccent)
                                    mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(c)
                                    mVerifyCodeRoot.editEmailCode.setTextPaintColor(c)
                                }
                                p_2.m(requireContext(), Delays.errorMessage(requireContext(), message, code))
                            }
                            EmailState.SET_PWD -> {
                                mSetPwdRoot.completeLoadingProgress.isVisible = false
                                mSetPwdRoot.completeButton.isClickable = true
                                p_2.m(requireContext(), Delays.errorMessage(requireContext(), message, code))
                            }
                            else -> {}
                        }
                    }
                }.subscribe()
        )
    }

    private fun onResendCodeClick(view: View?) {
        // Resends with the stored email and the fixed type. A success comes back through the
        // sendCodeSubject subscriber.
        mViewModel.sendCode(email, type)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Runs for 30 seconds and ticks once per second. The resend button stays disabled with a
     * countdown label while it runs and is re-enabled when it finishes.
     */
    val countDownTimer = object : CountDownTimer(30 * 1000L, 1000) {

        override fun onFinish() {
            // Skips view updates once the fragment is detached.
            if (isDetached) return

            mVerifyCodeRoot.resendButton.isEnabled = true
            mVerifyCodeRoot.resendButton.text = getString(R.string.email_verify_code_resend)
        }

        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) return

            mVerifyCodeRoot.resendButton.isEnabled = false
            // Seconds are rounded up and capped at 30. For example, 29999 ms left gives 29 + 1 =
            // 30, 30000 ms would give 31 but shows 30, and 400 ms gives 1.
            mVerifyCodeRoot.resendButton.text = getString(
                R.string.email_verify_code_resend_holder,
                minOf(30L, millisUntilFinished / 1000 + 1).toString()
            )
        }
    }

    fun onVerifyClick(view: View?) {
        // Kept in the field so onSetPwdClick can send this same code.
        code = mVerifyCodeRoot.editEmailCode.text.toString()

        // Blocks repeat taps while the request runs. Either the verifySubject or the errorSubject
        // handler makes the button clickable again.
        mVerifyCodeRoot.continueLoadingProgress.isVisible = true
        mVerifyCodeRoot.continueButton.isClickable = false

        if (type == "reset_email") {
            mViewModel.verifyEmailCodeFromChangEmail(email, code)
        } else {
            mViewModel.verifyEmailCode(email, type, code)
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun onSetPwdClick(view: View?) {
        val pwd = mSetPwdRoot.editPwd.text.toString()
        // A password is sent only if it passes isValidPassword. Otherwise no request goes out and
        // the field background switches to the error drawable.
        if (pwd.isValidPassword()) {
            mSetPwdRoot.completeLoadingProgress.isVisible = true
            mSetPwdRoot.completeButton.isClickable = false

            // Sends the code saved during verification along with the email and new password.
            // Success arrives on setPwdSubject, which finishes the activity.
            mViewModel.setEmailPass(email, code, pwd, type)
        } else {
            mSetPwdRoot.editPwdRoot.setBackgroundResource(R.drawable.bg_email_edit_error)
            p_2.m(requireContext(), getString(R.string.email_pwd_invalid))
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
