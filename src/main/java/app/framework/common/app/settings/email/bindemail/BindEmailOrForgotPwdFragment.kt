/*
 * Runs a three-page email flow in one fragment: enter an email, enter a code, then set a password.
 * Each page is an included layout, and only one is visible at a time. The activity-scoped view
 * model receives the requests and answers through subjects: a sent code moves the state to
 * VERIFY_CODE and starts the resend countdown, a verified code moves it to SET_PWD, and navigation
 * logs an analytics event and finishes the activity. Errors from loadingSubject are handled
 * according to the current state. The page bindings are assigned in onViewCreated, so every
 * subscription and the onResume focus step depend on that running first.
 */
package app.framework.common.app.settings.email.bindemail

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.framework.common.app.settings.email.EmailBaseFragment
import app.framework.common.app.settings.email.EmailState
import com.jakewharton.rxbinding3.widget.textChanges
import com.tibok.app.R
import app.ui.binding.AccountSecurityBinding
import app.ui.binding.BindEmailBinding3
import app.ui.binding.SetPasswordBinding
import app.ui.binding.VerifyCodeBinding
import factory.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.util.ViewFinder
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class BindEmailOrForgotPwdFragment : EmailBaseFragment<AccountSecurityBinding>() {

    lateinit var mInputEmailRoot: BindEmailBinding3
    lateinit var mVerifyCodeRoot: VerifyCodeBinding
    lateinit var mSetPwdRoot: SetPasswordBinding

    /**
     * Scoped to the activity, so the same instance and its state are shared with anything else
     * using that activity and outlive view recreation; it is created on first access.
     */
    internal val viewModel: BindEmailViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(25)).get(
            BindEmailViewModel::class.java
        )
    }

    /**
     * Resend sends the code to this email with the codeType read from the arguments.
     */
    internal var email = ""
    internal var emailCode = ""
    /**
     * Filled in onAttach; if the argument is missing it stays empty, and the title falls back to
     * the default case.
     */
    internal var codeType = ""

    /**
     * Counts down 30 s in 1 s ticks. Every tick keeps resend disabled, and only onFinish enables
     * it again. Because it writes to mVerifyCodeRoot, it must be cancelled once the view is gone.
     */
    internal val verifyCodeTimer = VerifyCodeTimer(this, 0)

    /**
     * Inflates with attachToRoot false, so the returned view is not yet added to the container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AccountSecurityBinding {
        return AccountSecurityBinding.bind(inflater.inflate(R.layout.fragment_bind_email, container, false))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onViewCreated, so codeType is ready for the title and for resend
        // requests.
        codeType = arguments?.getString("type_key_code_type") ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        verifyCodeTimer.cancel()
    }

    override fun onResume() {
        super.onResume()

        // The 400 ms delay gives the input time to be laid out and focused before the keyboard is
        // asked for, since an implicit showSoftInput can be ignored otherwise. The step runs on
        // every resume, so the keyboard comes back after returning to the screen.
        disposables.add(
            Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mInputEmailRoot.emailInput.requestFocus()
                    val input: View? = mInputEmailRoot.emailInput
                    if (input != null) {
                        input.windowToken
                        val imm = input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
                .subscribe()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mInputEmailRoot = binding.inputMailRoot
        mVerifyCodeRoot = binding.verifyCodeRoot
        mSetPwdRoot = binding.setPwdRoot

        // Every view creation starts on the email page; the other two pages stay hidden until the
        // state observer switches them.
        mInputEmailRoot.root.visibility = View.VISIBLE
        mVerifyCodeRoot.root.visibility = View.GONE
        mSetPwdRoot.root.visibility = View.GONE

        binding.toolbar.setNavigationOnClickListener { activity?.finish() }

        // Assigning flags replaces all paint flags with underline only, which is why anti-aliasing
        // is turned back on on the next line.
        mVerifyCodeRoot.btnResend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.btnResend.paint.isAntiAlias = true
        mVerifyCodeRoot.btnResend.setOnClickListener {
            // Cancel then start restarts the countdown from the full 30 s even if a countdown is
            // already running.
            verifyCodeTimer.cancel()
            verifyCodeTimer.start()

            viewModel.sendBindEmailCode(email, codeType)
        }

        // The "reset_pass" and "retrieve_pass" values share one title. Any other value, including
        // an empty one, gets the connect title.
        val title = when (codeType) {
            "bind" -> getString(R.string.account_email_to_connect)
            "reset_email" -> getString(R.string.email_change_email)
            "reset_pass" -> getString(R.string.account_reset_password)
            "retrieve_pass" -> getString(R.string.account_reset_password)
            else -> getString(R.string.account_email_to_connect)
        }

        binding.toolbar.title = title

        // 操作流程
        // Each step slides its page in and the last one out, and wires the page's buttons.
        viewModel.state.observe(viewLifecycleOwner, EmailStateObserver(this, 0))

        disposables.add(
            mInputEmailRoot.emailInput.textChanges()
                .doOnNext {
                    // Only emptiness is checked here, with no format check: typing "a" already
                    // shows the clear button and enables sending.
                    mInputEmailRoot.clearText.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                    mInputEmailRoot.sendCodeButton.isEnabled = it.isNotEmpty()
                }
                .subscribe()
        )

        disposables.add(
            viewModel.codeSentSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mInputEmailRoot.loadingProgress.visibility = View.GONE
                    mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)
                    mInputEmailRoot.sendCodeButton.isClickable = true

                    // A resend while already on VERIFY_CODE does not set the state again or
                    // restart the timer, because the resend click has already restarted it.
                    if (viewModel.state.value != EmailState.VERIFY_CODE) {
                        viewModel.state.value = EmailState.VERIFY_CODE

                        verifyCodeTimer.start()
                    }
                }
                .subscribe()
        )

        disposables.add(
            mVerifyCodeRoot.editEmailCode.textChanges()
                .doOnNext {
                    // Continue is enabled only at exactly 5 characters. Going below 5, for example
                    // to 4, disables it and repaints the field in the accent color, which also
                    // clears the error color set in the 9055 branch.
                    mVerifyCodeRoot.btnContinue.isEnabled = it.length == 5

                    if (it.length < 5) {
                        mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(resources.getColor(R.color.colorAccent))
                        mVerifyCodeRoot.editEmailCode.setTextPaintColor(resources.getColor(R.color.colorAccent))
                    }
                }
                .subscribe()
        )

        disposables.add(
            viewModel.codeVerifySubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                    mVerifyCodeRoot.btnContinue.isClickable = true

                    // A successful verification only changes the state; the page switch comes from
                    // the state observer.
                    viewModel.state.value = EmailState.SET_PWD
                }
                .subscribe()
        )

        disposables.add(
            viewModel.navigationSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                    mSetPwdRoot.btnComplete.isClickable = true

                    // The two doOnNext steps run in order for each emission, so the event is
                    // tracked with the emitted value as "email" before the activity finishes.
                    val data = JSONObject()
                    data.put("email", it)
                    SensorsAnalytics.track("link_email", data)
                }
                .doOnNext {
                    requireActivity().finish()
                }
                .subscribe()
        )

        // Any non-empty password enables Complete; length and content are not checked here.
        disposables.add(
            mSetPwdRoot.editPwd.textChanges()
                .doOnNext { mSetPwdRoot.btnComplete.isEnabled = it.isNotEmpty() }
                .subscribe()
        )

        disposables.add(
            viewModel.loadingSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Errors are routed by the current state. Each branch hides the spinner on its
                    // own page, makes the button clickable again and shows a toast. A null state
                    // or any other state is ignored.
                    when (viewModel.state.value) {
                        EmailState.INPUT_EMAIL -> {
                            mInputEmailRoot.loadingProgress.visibility = View.GONE
                            mInputEmailRoot.sendStatus.text = getString(R.string.email_send_code)
                            mInputEmailRoot.sendCodeButton.isClickable = true

                            AppUtils.showToast(requireContext(), ViewFinder.errorMessage(requireContext(), it.message, it.code))
                        }

                        EmailState.VERIFY_CODE -> {
                            mVerifyCodeRoot.continueLoadingProgress.visibility = View.GONE
                            mVerifyCodeRoot.btnContinue.isClickable = true

                            // On error code 9055 the code field is repainted and stays that color
                            // until the input drops below 5 characters.
                            if (it.code == 9055) {
                                mVerifyCodeRoot.editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                                mVerifyCodeRoot.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                            }

                            AppUtils.showToast(requireContext(), ViewFinder.errorMessage(requireContext(), it.message, it.code))
                        }

                        EmailState.SET_PWD -> {
                            mSetPwdRoot.completeLoadingProgress.visibility = View.GONE
                            mSetPwdRoot.btnComplete.isClickable = true

                            AppUtils.showToast(requireContext(), ViewFinder.errorMessage(requireContext(), it.message, it.code))
                        }

                        else -> {}
                    }
                }
                .subscribe()
        )
    }

    companion object {
        const val DEFAULT_KEY = 0
    }

}
