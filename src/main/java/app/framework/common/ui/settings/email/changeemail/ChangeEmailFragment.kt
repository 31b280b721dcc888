/*
 * Runs a two-step email change: the user types the current and new address, asks for a code, then
 * enters that code to confirm. An activity-scoped ViewModel holds `emailState`, whose observer
 * swaps the input and code panels, and Rx subjects that deliver user info, send-code results,
 * verify results and errors on the main thread. User info must arrive first, since the continue
 * check compares against `userEmail`. A successful send moves the flow to VERIFY_CODE and starts a
 * 60-second resend countdown, and a successful verify finishes the whole activity. Subscriptions
 * go into `mDisposables`, and the timer is cancelled in `onDestroyView`.
 */
package app.framework.common.ui.settings.email.changeemail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.framework.common.ui.settings.email.EmailBaseFragment
import app.framework.common.ui.settings.email.EmailState
import com.jakewharton.rxbinding3.widget.textChanges
import com.tibok.app.R
import databinding.ChangeEmailBinding
import databinding.InputEmailBinding
import databinding.VerifyCodeBinding
import errors.Delays
import format.formatEmail
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.reflect.p_2

class ChangeEmailFragment : EmailBaseFragment() {
    /**
     * Lazy, so `requireActivity()` runs only when first used after attach; any owner in the same
     * activity asking for this class gets this same instance and its `emailState`.
     */
    private val mViewModel by lazy {
        //  使用Activity作用域的ViewModel
        ViewModelProvider(
            requireActivity(),
            ChangeEmailViewModel.ViewModelFactory()
        )[ChangeEmailViewModel::class.java]
    }

    /**
     * Assigned from the nested bindings in `onViewCreated`; reading either one earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var mInputEmailRoot: InputEmailBinding
    lateinit var mVerifyCodeRoot: VerifyCodeBinding

    /**
     * Trimmed new address captured on continue, reused by the resend and verify calls.
     */
    private var email: String = ""
    /**
     * Filled from `userInfoSubject` and compared against the typed current address.
     */
    private var userEmail: String = ""
    /**
     * Replaced in `onAttach` whenever arguments exist.
     */
    private var codeType: String = "reset_email"
    private var verifyCode: String = ""

    /**
     * Counts down 60 seconds, ticking once per second, keeping resend disabled until it finishes.
     */
    private val resendTimer = object : CountDownTimer(60 * 1000L, 1000L) {
        @SuppressLint("StringFormatMatches")
        override fun onTick(milliseconds: Long) {
            if (isDetached) return
            mVerifyCodeRoot.verifyResend.apply {
                isEnabled = false
                // Remaining milliseconds become whole seconds rounded up and capped at 60: 59400
                // gives 59+1=60, 999 gives 0+1=1.
                text = getString(
                    R.string.email_verify_code_resend_holder,
                    (60L.coerceAtMost(milliseconds / 1000 + 1)).toString()
                )
            }
        }

        // Resend becomes clickable again only here, after the full countdown.
        override fun onFinish() {
            if (isDetached) return
            mVerifyCodeRoot.verifyResend.apply {
                isEnabled = true
                text = getString(R.string.email_verify_code_resend)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return ChangeEmailBinding.bind(
            inflater.inflate(
                R.layout.fragment_change_email,
                container,
                false
            )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            // With arguments present but the key absent, `codeType` becomes the empty string, not
            // "reset_email"; with no arguments the default stays.
            codeType = getString("type_key_code_type") ?: ""
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops pending ticks so they no longer touch this view's bindings after it is destroyed.
        resendTimer.cancel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (mBinding as ChangeEmailBinding).apply {
            mInputEmailRoot = inputMailRoot
            mVerifyCodeRoot = verifyCodeRoot
        }
        // Always starts on the input panel, before the observer applies any state.
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE
        (mBinding as ChangeEmailBinding).changeEmailToolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        mVerifyCodeRoot.verifyResend.apply {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            // Resends to the stored `email`; since the state is already VERIFY_CODE, a successful
            // resend does not restart the countdown.
            setOnClickListener {
                // 重新发送验证码
                mViewModel.sendBindEmailCode(email, codeType)
            }
        }
        mViewModel.emailState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Back on the input step, the spinner is hidden, the continue button is clickable
                // and its label and field background are reset.
                EmailState.INPUT_EMAIL -> {
                    mInputEmailRoot.apply {
                        root.visibility = View.VISIBLE
                        mVerifyCodeRoot.root.visibility = View.GONE
                        emailLoadingProgress.isVisible = false
                        emailContinue.isClickable = true
                        emailContinueText.text = getString(R.string.email_send_code)
                        emailEditText.setBackgroundResource(R.drawable.bg_email_edit)
                    }
                    mVerifyCodeRoot.root.isVisible = false
                }
                // Shows the code panel and resets the input panel's button so it is ready if the
                // flow returns.
                EmailState.VERIFY_CODE -> {
                    mInputEmailRoot.apply {
                        root.visibility = View.GONE
                        mVerifyCodeRoot.root.visibility = View.VISIBLE
                        emailLoadingProgress.isVisible = false
                        emailContinue.isClickable = true
                        emailContinueText.text = getString(R.string.email_send_code)
                    }
                }
                else -> {
                    // Any other state falls back to the input panel and clears the verify spinner.
                    mInputEmailRoot.root.visibility = View.VISIBLE
                    mVerifyCodeRoot.root.visibility = View.GONE
                    mVerifyCodeRoot.continueLoadingProgress.isVisible = false
                }
            }
        }
        mDisposables.add(
            mViewModel.userInfoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Stores the raw address for comparison but shows the `formatEmail()` version
                    // in the field.
                    userEmail = it.email
                    mInputEmailRoot.userEmailText.setText(userEmail.formatEmail())
                }
                .subscribe()
        )

        mDisposables.add(mInputEmailRoot.editCurrentEmail.textChanges().doOnNext {
            // Continue enables only when both fields are non-empty; each listener reads the other
            // field, so either edit re-evaluates the pair.
            mInputEmailRoot.emailContinue.isEnabled =
                it.isNotEmpty() && mInputEmailRoot.editNewEmail.text.toString().isNotEmpty()
        }.subscribe())
        mDisposables.add(mInputEmailRoot.editNewEmail.textChanges().doOnNext {
            mInputEmailRoot.emailContinue.isEnabled =
                it.isNotEmpty() && mInputEmailRoot.editCurrentEmail.text.toString().isNotEmpty()
        }.subscribe())
        mInputEmailRoot.emailContinue.setOnClickListener {
            // A code goes out only when the current address typed is the account's own.
            if (mInputEmailRoot.editCurrentEmail.text.toString().trim() != userEmail) {
                p_2.m(requireContext(), getString(R.string.email_enter_email_incorrect))
                return@setOnClickListener
            }
            // Spinner on and clickable off stop repeat sends until a send result or an error
            // resets them.
            email = mInputEmailRoot.editNewEmail.text.toString().trim()
            mInputEmailRoot.emailLoadingProgress.isVisible = true
            mInputEmailRoot.emailContinue.isClickable = false
            mViewModel.sendBindEmailCode(email, codeType)
        }
        // On a successful send, the input step's loading state is undone before switching.
        mDisposables.add(
            mViewModel.sendCodeResultSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // 发送验证码成功后切换到验证码输入
                    mInputEmailRoot.emailContinue.apply {
                        mInputEmailRoot.emailLoadingProgress.isVisible = false
                        isClickable = true
                        mInputEmailRoot.emailContinueText.text = getString(R.string.email_send_code)
                    }
                    // 重置输入框背景
                    mInputEmailRoot.emailEditText.setBackgroundResource(R.drawable.bg_email_edit)
                    // Only the transition into VERIFY_CODE starts the countdown; later successes
                    // leave the state and timer as they are.
                    if (mViewModel.emailState.value != EmailState.VERIFY_CODE) {
                        mViewModel.emailState.value = EmailState.VERIFY_CODE
                        resendTimer.start()
                    }
                }
                .subscribe()
        )

        // 验证码输入满5位后才可点击验证
        mDisposables.add(mVerifyCodeRoot.editEmailCode.textChanges().doOnNext {
            // "1234" leaves verify disabled and recolors the field; "12345" enables it.
            mVerifyCodeRoot.emailVerify.isEnabled = it.length == 5
            if (it.length < 5) {
                // Below five characters the field is painted `color_FF7F3E`, replacing the accent
                // color an error may have set.
                mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(resources.getColor(R.color.color_FF7F3E))
                mVerifyCodeRoot.editEmailCode.setTextPaintColor(resources.getColor(R.color.color_FF7F3E))
            }
        }.subscribe())
        mVerifyCodeRoot.emailVerify.setOnClickListener {
            // Clickable off and spinner on until a verify result or error arrives.
            verifyCode = mVerifyCodeRoot.editEmailCode.text.toString()
            mVerifyCodeRoot.continueLoadingProgress.isVisible = true
            mVerifyCodeRoot.emailVerify.isClickable = false
            mViewModel.verifyEmailCodeFromChangEmail(email = email, code = verifyCode)
        }
        mDisposables.add(
            mViewModel.verifyResultSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // On success the whole activity finishes, not just this fragment.
                    p_2.m(requireContext(), getString(R.string.email_change_success))
                    requireActivity().finish()
                }
                .subscribe()
        )

        // Errors are routed by the current step so only that step's spinner and button are reset
        // for a retry.
        mDisposables.add(
            mViewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (mViewModel.emailState.value) {
                        EmailState.INPUT_EMAIL -> {
                            mInputEmailRoot.apply {
                                emailLoadingProgress.isVisible = false
                                // 可点击
                                emailContinue.isClickable = true
                                emailContinueText.text = getString(R.string.email_send_code)
                            }
                            // The shown message is derived from the error's text and code.
                            val errorMsg = Delays.errorMessage(requireContext(), it.message, it.code)
                            p_2.m(requireContext(), errorMsg)
                            return@doOnNext
                        }
                        EmailState.VERIFY_CODE -> {
                            mVerifyCodeRoot.apply {
                                continueLoadingProgress.isVisible = false
                                emailVerify.isClickable = true
                                // Only error code 9055 paints the code field in the accent color.
                                if (it.code == 9055) {
                                    editEmailCode.setHighlightPaintColor(
                                        resources.getColor(R.color.colorAccent)
                                    )
                                    editEmailCode.setTextPaintColor(resources.getColor(R.color.colorAccent))
                                }
                            }
                            val errorMsg = Delays.errorMessage(requireContext(), it.message, it.code)
                            p_2.m(requireContext(), errorMsg)
                            return@doOnNext
                        }
                        else -> return@doOnNext
                    }

                }
                .subscribe()
        )
    }
}
