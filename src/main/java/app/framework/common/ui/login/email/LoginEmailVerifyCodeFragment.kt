/*
 * Verifies a five-character emailed code to sign the user in by email. The code, resend and login
 * results meet in a shared EmailLoginViewModel. submitCode and the resend link call its
 * repository, then push results into its loginSuccess and errorResults subjects. onViewCreated
 * subscribes to those subjects and turns them into UI updates, analytics and navigation. A
 * sixty-second countdown keeps the resend link disabled between sends.
 */
package app.framework.common.ui.login.email

import account.AccountHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import app.framework.common.BaseFragment
import group.deny.english.injection.RepositoryProvider

import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R

import databinding.LoginEmailVerifyBinding

import deeplink.DeepLinkHandler

import errors.ErrorMessages

import group.deny.app.analytics.AnalyticsConfig
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.KeyboardUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import kotlin.math.min
import group.deny.app.util.AppUtils

class LoginEmailVerifyCodeFragment : BaseFragment<LoginEmailVerifyBinding>() {

    /**
     * Intent data URI as text, or "other" when the activity has none; sent with every login
     * analytics event, success or failure.
     */
    private val source by lazy {
        requireActivity().intent.data?.toString() ?: "other"
    }

    private val mViewModel by viewModels<EmailLoginViewModel> {
        EmailLoginViewModel.Factory()
    }

    /**
     * When true, the toolbar shows a skip menu instead of a back icon, and a successful login pops
     * the back stack and calls onSuccess instead of finishing the activity.
     */
    private val mShowSkip by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }

    /**
     * An empty string when the argument is missing; the same address is used both for resending
     * and for login.
     */
    private val email by lazy {
        arguments?.getString("EMAIL", "") ?: ""
    }

    /**
     * Set by the host; called from the skip menu and after a successful login, but only when
     * mShowSkip is true.
     */
    var onSuccess: (() -> Unit)? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LoginEmailVerifyBinding {
        return LoginEmailVerifyBinding.bind(
            inflater.inflate(
                R.layout.fragment_login_email_verify_email,
                container,
                false
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its ticks no longer write to a view that has been torn down.
        resendTimer.cancel()
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun onResume() {
        super.onResume()
        // Waits 400 ms before focusing the code field and opening the keyboard; the subscription
        // lives in the fragment's disposables.
        disposables.add(
            io.reactivex.Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { _ ->
                    mBinding.editEmailCode.requestFocus()
                    KeyboardUtils.setSoftInputVisible(mBinding.editEmailCode, true)
                }
                .subscribe()
        )
    }

    @SuppressLint("AutoDispose")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvChangEmail.setOnClickListener { }
        if (mShowSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener {
                KeyboardUtils.setSoftInputVisible(mBinding.editEmailCode, false)
                onSuccess?.invoke()
                true
            }
        }

        mBinding.tvSendTips.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBinding.tvSendTips.paint.isAntiAlias = true
        // The countdown starts as soon as the view exists, so the resend link begins disabled.
        resendTimer.start()
        mBinding.tvSendTips.setOnClickListener {
            // Restarting the timer disables the link again for a full minute before the request
            // goes out.
            resendTimer.start()
            // A new code to the same address; a failure shows as the sign-in errors do.
            mViewModel.disposables.add(
                mViewModel.repository.sendNoLoginCode(email, "login")
                    .doOnError { mViewModel.errorResults.onNext(it.convertToResults()) }
                    .ignoreElement()
                    .onErrorComplete()
                    .subscribe()
            )
        }

        mBinding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        mBinding.btnChangEmail.setOnClickListener { submitCode(it) }

        // Success path: registers analytics, sets the user id if store info exists, and records
        // the login. It then restores the button, hides progress, sets RESULT_OK and hands any
        // intent data to the deep link handler.
        disposables.add(
            mViewModel.loginSuccess.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    AnalyticsConfig.registerEvent()
                    RepositoryProvider.getStoreInfo()?.let { user ->
                        AnalyticsTracker.setUserId(user.id)
                    }
                    AnalyticsTracker.trackLogin("email", source, true, null)
                    AccountHelper.onLoggedIn(requireContext())
                    mBinding.btnChangEmail.isClickable = true
                    mBinding.loginLoadingProgress.isGone = true
                    AppUtils.showToast(requireContext(), getString(R.string.sign_in_successful))
                    activity?.setResult(Activity.RESULT_OK)
                    requireActivity().intent.data?.let { data ->
                        DeepLinkHandler.handle(requireContext(), data)
                    }
                    // Skip mode stays in the activity and hands control to the host; otherwise the
                    // activity closes with its OK result.
                    if (mShowSkip) {
                        requireActivity().supportFragmentManager.popBackStack()
                        KeyboardUtils.setSoftInputVisible(mBinding.editEmailCode, false)
                        onSuccess?.invoke()
                    } else {
                        requireActivity().finish()
                    }
                }
                .subscribe()
        )

        // Each edit clears the error tip and enables the button only at exactly five characters.
        // For example, four characters leave it disabled at alpha 0.26, and the fifth enables it
        // at full alpha. Below five, the field's colours are reset from the error colour set by
        // the error path.
        disposables.add(
            mBinding.editEmailCode.textChanges()
                .doOnNext {
                    mBinding.tvCodeErrorTips.isVisible = false
                    mBinding.btnChangEmail.isClickable = true
                    mBinding.btnChangEmail.alpha = if (it.length == 5) {
                        1f
                    } else {
                        0.26f
                    }
                    mBinding.btnChangEmail.isEnabled = it.length == 5
                    if (it.length < 5) {
                        mBinding.editEmailCode.highlightPaintColor =
                            ContextCompat.getColor(requireContext(), R.color.color_333333)
                        mBinding.editEmailCode.textPaintColor =
                            ContextCompat.getColor(requireContext(), R.color.color_333333)
                    }
                }
                .subscribe()
        )

        // Error path for both login and resend failures: hides progress, re-enables the button and
        // always shows a toast.
        disposables.add(
            mViewModel.errorResults.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mBinding.loginLoadingProgress.isGone = true
                    mBinding.btnChangEmail.isClickable = true
                    // Only code 9064 also shows the inline tip and recolours the code field.
                    if (it.code == 9064) {
                        mBinding.tvCodeErrorTips.isVisible = true
                        mBinding.editEmailCode.highlightPaintColor = Color.parseColor("#FFFF6666")
                        mBinding.editEmailCode.textPaintColor = Color.parseColor("#FFFF6666")
                    }
                    AppUtils.showToast(
                        requireContext(),
                        ErrorMessages.getErrorMessage(requireContext(), it.message, it.code)
                    )
                    // The failure reason is "n~" plus the code for -1 and -2, and "s~" plus the
                    // code otherwise; code 9064 gives "s~9064".
                    AnalyticsTracker.trackLogin(
                        "email", source, false, when (it.code) {
                            -1 -> {
                                "n~${it.code}"
                            }

                            -2 -> {
                                "n~${it.code}"
                            }

                            else -> {
                                "s~${it.code}"
                            }
                        }
                    )
                }
                .subscribe()
        )
    }

    /**
     * Counts down sixty seconds, ticking once per second.
     */
    private val resendTimer = object : CountDownTimer(60 * 1000, 1000) {
        @SuppressLint("StringFormatMatches")
        override fun onTick(millisUntilFinished: Long) {
            if (isDetached) return
            mBinding.tvSendTips.isEnabled = false
            // Adds one so the label rounds up, and caps it at sixty. For example, 59,400 ms left
            // gives 59 + 1 = 60, and 58,900 ms gives 59.
            val time = min(60L, millisUntilFinished / 1000 + 1)
            mBinding.tvSendTips.text = getString(R.string.email_verify_resending_code, time.toString())
        }

        override fun onFinish() {
            if (isDetached) return
            mBinding.tvSendTips.isEnabled = true
            mBinding.tvSendTips.text = getString(R.string.email_verify_resend_code)
        }
    }

    /**
     * Shows progress and blocks repeat taps until a result arrives, then sends the trimmed code.
     * Results reach the UI only through the view model subjects. onErrorComplete keeps the error,
     * already forwarded, from reaching subscribe.
     */
    private fun submitCode(it: View) {
        mBinding.loginLoadingProgress.isVisible = true
        mBinding.btnChangEmail.isClickable = false

        // Held in the view model's disposables, so the request is tied to the view model's
        // lifetime rather than the view's.
        mViewModel.disposables.add(
            mViewModel.repository.loginWithEmailCode(
                email,
                mBinding.editEmailCode.editableText.toString().trim()
            )
                .doOnSuccess {
                    mViewModel.loginSuccess.onNext(true)
                }
                .doOnError {
                    mViewModel.errorResults.onNext(it.convertToResults())
                }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        )

        // Reports the tap to the analytics auto-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    companion object {
        const val REQUEST_FLAG = 0
    }
}
