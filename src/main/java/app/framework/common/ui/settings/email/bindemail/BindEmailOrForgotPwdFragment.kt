/*
 * Runs a three-step email flow inside one fragment. The user enters an email and requests a code,
 * then enters a five-character code, then sets a password. Taps call a view model that is shared
 * at activity scope, and its Rx result and error streams are observed on the main thread. A
 * successful result moves `emailState` forward through `changeEmailState`, and
 * `EmailStateObserver` watches that state. The `codeType` argument read in `onAttach` picks the
 * toolbar title and is passed to every view model call. A 60-second countdown blocks the resend
 * link between sends.
 */
package app.framework.common.ui.settings.email.bindemail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState

import binding.FragmentBindEmailBinding
import binding.InputEmailRootBinding
import binding.SetPwdBinding
import binding.VerifyCodeBinding

import com.jakewharton.rxbinding3.widget.textChanges
import com.tibok.app.R

import errors.Delays

import group.deny.app.util.KeyboardUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.math.min

import util.toast

import validation.checkPwd
import validation.isEmail

class BindEmailOrForgotPwdFragment : EmailBaseFragment<FragmentBindEmailBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentBindEmailBinding.bind(
            inflater.inflate(R.layout.fragment_bind_email, container, false)
        )

    /**
     * Assigned in `onViewCreated` from `mBinding`. Because they are lateinit, any read before that
     * throws.
     */
    lateinit var mInputEmailRoot: InputEmailRootBinding
    lateinit var mVerifyCodeRoot: VerifyCodeBinding
    lateinit var mSetPwdRoot: SetPwdBinding

    /**
     * Scoped to the activity through `requireActivity()`, so the view model and its streams
     * outlive this fragment's view. Being lazy, it must not be touched before the fragment is
     * attached.
     */
    private val viewModel: BindEmailViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            BindEmailViewModel.BindEmailViewModelFactory()
        )[BindEmailViewModel::class.java]
    }

    /**
     * `email` follows every keystroke in the email field. `code` is captured only when the user
     * taps verify, and `onSetPwdClick` sends it again.
     */
    private var email = ""
    private var code = ""

    /**
     * Stays empty when there are no arguments or the key is absent, which selects the fallback
     * toolbar title.
     */
    private var codeType = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { codeType = it.getString("type_key_code_type") ?: "" }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks from writing to `resendCodeText` after the view it belongs to is gone.
        countDownTimer.cancel()
    }

    /**
     * Runs 60 s in 1 s ticks. The shown number is whole seconds left plus one, capped at 60. For
     * example, 59,980 ms gives 59+1=60 and 500 ms gives 0+1=1, so 0 is never shown.
     */
    private val countDownTimer = object : CountDownTimer(60000L, 1000L) {
        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            // This only covers a detached fragment. A destroyed view is handled by the cancel in
            // `onDestroyView`.
            if (isDetached) return
            mVerifyCodeRoot.resendCodeText.isEnabled = false
            mVerifyCodeRoot.resendCodeText.text = getString(
                R.string.email_verify_resending_code,
                min(
                    60L,
                    (millisUntilFinished / 1000 + 1)
                ).toString()
            )
        }

        override fun onFinish() {
            if (isDetached) return
            // The link becomes clickable again only here, or when a later send resets it through
            // `onTick`.
            mVerifyCodeRoot.resendCodeText.isEnabled = true
            mVerifyCodeRoot.resendCodeText.text = getString(R.string.email_verify_resend_code)
        }

    }

    override fun onResume() {
        super.onResume()
        // Waits 400 ms and then delivers on the main thread before focusing and opening the
        // keyboard. Because it is held in `disposables`, it can be dropped together with the other
        // subscriptions.
        val callClientResult =
            Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        disposables.add(callClientResult.doOnNext {
            mInputEmailRoot.editEmail.requestFocus()
            KeyboardUtils.showKeyboard(mInputEmailRoot.editEmail, true)
        }.subscribe())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mInputEmailRoot = mBinding.inputMailRoot
        mVerifyCodeRoot = mBinding.verifyCodeRoot
        mSetPwdRoot = mBinding.setPwdRoot

        // The flow always starts on the email step, with the other two hidden.
        mInputEmailRoot.root.isVisible = true
        mVerifyCodeRoot.root.isVisible = false
        mSetPwdRoot.root.isVisible = false

        mBinding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Assigning `flags` replaces every paint flag, including anti-aliasing, so the next line
        // turns anti-aliasing back on.
        mVerifyCodeRoot.resendCodeText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.resendCodeText.paint.isAntiAlias = true
        // Cancel followed by start restarts the full 60 s even if a countdown is still running.
        mVerifyCodeRoot.resendCodeText.setOnClickListener {
            countDownTimer.cancel()
            countDownTimer.start()
            viewModel.getVerifyCode(email, codeType)
        }

        // `reset_pass` and `retrieve_pass` share one title. Any other value, including empty, gets
        // the same title as `bind`.
        val toolbarTitle = when (codeType) {
            "reset_email" -> getString(R.string.email_change_email)
            "bind" -> getString(R.string.account_email_to_connect)
            "reset_pass" -> getString(R.string.account_reset_password)
            "retrieve_pass" -> getString(R.string.account_reset_password)
            else -> getString(R.string.account_email_to_connect)
        }
        mBinding.toolbar.title = toolbarTitle

        viewModel.emailState.observe(
            viewLifecycleOwner, EmailStateObserver(this)
        )

        disposables.add(mInputEmailRoot.editEmail.textChanges().doOnNext { userInput ->
            email = userInput.toString()
            mInputEmailRoot.clearText.isVisible = userInput.isNotEmpty()
            // The clear icon follows non-empty input, but sending is allowed only once the text
            // passes `isEmail`.
            mInputEmailRoot.sendCodeButton.isEnabled = userInput.isEmail()
        }.subscribe())

        // Handles both the first send and any resend. The step change and timer start run only
        // when not already on `VERIFY_CODE`, because a resend has already restarted the timer in
        // its click handler.
        disposables.add(viewModel.sendCodeResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { result ->
                mInputEmailRoot.emailLoadingProgress.isVisible = false
                mInputEmailRoot.sendCodeText.text = getString(R.string.email_send_code)
                mInputEmailRoot.sendCodeButton.isClickable = true

                if (viewModel.emailState.value != EmailState.VERIFY_CODE) {
                    viewModel.changeEmailState(EmailState.VERIFY_CODE)
                    countDownTimer.start()
                }
            }.subscribe())

        // Submit is enabled only at exactly five characters. Dropping below five restores the
        // normal colours and so clears the red left by error 9064.
        disposables.add(mVerifyCodeRoot.editEmailCode.textChanges().doOnNext { code ->
            mVerifyCodeRoot.submitButton.alpha = if (code.length == 5) 1F else 0.26F
            mVerifyCodeRoot.submitButton.isEnabled = code.length == 5
            if (code.length < 5) {
                mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_333333
                    )
                )
                mVerifyCodeRoot.editEmailCode.setTextPaintColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_333333
                    )
                )

            }
        }.subscribe())

        // A verified code moves the flow to `SET_PWD` and stops the resend countdown.
        disposables.add(viewModel.verifyCodeResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mVerifyCodeRoot.continueLoadingProgress.isVisible = false
                mVerifyCodeRoot.submitButton.isClickable = true

                viewModel.changeEmailState(EmailState.SET_PWD)
                cancelCountDownTimer()
            }.subscribe())

        // The two `doOnNext` steps run in order: first the button is restored, then the activity
        // is finished.
        disposables.add(viewModel.setPwdResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mSetPwdRoot.completeLoadingProgress.isVisible = false
                mSetPwdRoot.submitButton.isClickable = true
            }
            .doOnNext {
                requireActivity().finish()
            }.subscribe())

        disposables.add(mSetPwdRoot.editPwd.textChanges().doOnNext { code ->
            mSetPwdRoot.submitButton.isEnabled = code.isNotEmpty()
        }.subscribe())

        // The current step decides which loading indicator and button get reset. When the state is
        // null or any other value, the error is ignored without a toast.
        disposables.add(viewModel.error.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { error ->
                val (code, msg) = error
                when (viewModel.emailState.value) {
                    EmailState.INPUT_EMAIL -> {
                        mInputEmailRoot.emailLoadingProgress.isVisible = false
                        mInputEmailRoot.sendCodeText.text =
                            getString(R.string.email_send_code)
                        mInputEmailRoot.sendCodeButton.isClickable = true



                        requireContext().toast(
                            Delays.getErrorMessage(requireContext(), msg, code)
                        )
                    }

                    EmailState.VERIFY_CODE -> {
                        mVerifyCodeRoot.continueLoadingProgress.isVisible = false
                        mVerifyCodeRoot.submitButton.isClickable = true
                        // Only error code 9064 also colours the code field red. It stays red until
                        // the input falls below five characters.
                        if (code == 9064) {
                            mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_FF6666
                                )
                            )
                            mVerifyCodeRoot.editEmailCode.setTextPaintColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.color_FF6666
                                )
                            )
                        }
                        requireContext().toast(
                            Delays.getErrorMessage(requireContext(), msg, code)
                        )
                    }

                    EmailState.SET_PWD -> {

                        mSetPwdRoot.completeLoadingProgress.isVisible = false
                        mSetPwdRoot.submitButton.isClickable = true

                        requireContext().toast(
                            Delays.getErrorMessage(requireContext(), msg, code)
                        )
                    }

                    else -> {}
                }
            }.subscribe())
    }

    private fun cancelCountDownTimer() {
        countDownTimer.cancel()
    }

    /**
     * Stores the typed code for the password step. It then shows progress and blocks repeat taps
     * until `verifyCodeResult` or `error` reports back.
     */
    fun onVerifyCodeClick(view: View) {
        code = mVerifyCodeRoot.editEmailCode.text.toString()
        mVerifyCodeRoot.continueLoadingProgress.isVisible = true
        mVerifyCodeRoot.submitButton.isClickable = false
        viewModel.verifyEmailCode(email, codeType, code)
    }

    /**
     * Sends only when `checkPwd` passes. Otherwise it marks the field with the error background
     * and shows a toast, and nothing in this class puts the original background back.
     */
    fun onSetPwdClick(view: View) {
        val pwd = mSetPwdRoot.editPwd.text.toString()
        if (pwd.checkPwd()) {
            mSetPwdRoot.completeLoadingProgress.isVisible = true
            mSetPwdRoot.submitButton.isClickable = false
            viewModel.setEmailPass(email, code, pwd, codeType)
        } else {
            mSetPwdRoot.pwdRoot.setBackgroundResource(R.drawable.bg_email_edit_error)
            requireContext().toast(getString(R.string.email_pwd_invalid))
        }
    }
}
