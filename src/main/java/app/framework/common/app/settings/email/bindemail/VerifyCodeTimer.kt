/*
 * Counts down for one of two kinds of screen, picked by constructor: the resend button on an email
 * verification screen, or the splash screen's countdown. The email constructor fixes 30 seconds
 * with one-second ticks, while the splash constructor takes its own length and sets the splash
 * mode. Each email tick disables the resend button and shows the seconds left, and finishing
 * re-enables it with the resend text. In splash mode each tick writes the seconds to countdownNum,
 * and finishing cancels pendingTasks and calls jumpToMain(""). Each branch casts the stored
 * fragment to the class its mode names, so mode and fragment must agree.
 */
package app.framework.common.app.settings.email.bindemail

import android.os.CountDownTimer
import app.framework.common.BaseFragment
import app.framework.common.app.settings.email.EmailBaseFragment
import app.framework.common.app.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.app.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.app.splash.SplashFragment
import com.tibok.app.R
import kotlin.math.min

class VerifyCodeTimer : CountDownTimer {
    val mode: Int
    val fragment: BaseFragment<*>

    /**
     * The mode constants are private, so callers pass the bare numbers 0, 1 or 2; any other value
     * falls into the splash branches.
     */
    constructor(fragment: EmailBaseFragment<*>, mode: Int) : super(30_000L, 1_000L) {
        this.mode = mode
        this.fragment = fragment
    }

    constructor(fragment: SplashFragment, millisInFuture: Long) : super(millisInFuture, 1_000L) {
        this.mode = MODE_SPLASH
        this.fragment = fragment
    }

    companion object {
        private const val MODE_BIND = 0
        private const val MODE_CHANGE = 1
        private const val MODE_RESET = 2
        private const val MODE_SPLASH = 3
    }

    /**
     * The isDetached checks skip the button update once the fragment is no longer attached to its
     * activity.
     */
    override fun onFinish() {
        when (mode) {
            MODE_BIND -> {
                val current = fragment as BindEmailOrForgotPwdFragment
                if (!current.isDetached) {
                    current.mVerifyCodeRoot.btnResend.isEnabled = true
                    current.mVerifyCodeRoot.btnResend.text =
                        current.getString(R.string.email_verify_code_resend)
                }
            }
            MODE_CHANGE -> {
                val current = fragment as ChangeEmailFragment
                if (!current.isDetached) {
                    current.mVerifyCodeRoot.btnResend.isEnabled = true
                    current.mVerifyCodeRoot.btnResend.text =
                        current.getString(R.string.email_verify_code_resend)
                }
            }
            MODE_RESET -> {
                val current = fragment as ResetPwdFragment
                if (!current.isDetached) {
                    current.mVerifyCodeRoot.btnResend.isEnabled = true
                    current.mVerifyCodeRoot.btnResend.text =
                        current.getString(R.string.email_verify_code_resend)
                }
            }
            else -> {
                // Cancelling pendingTasks before jumpToMain stops the splash work still pending
                // from running after the jump.
                val current = fragment as SplashFragment
                current.pendingTasks.cancel()
                current.jumpToMain("")
            }
        }
    }

    /**
     * Seconds are rounded up by adding 1 after integer division, so 4_999 ms shows 5 and the label
     * never reads 0 while still counting. The cap of 30 handles a tick near the full 30_000 ms,
     * where 30 + 1 would give 31.
     */
    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            MODE_BIND -> {
                val current = fragment as BindEmailOrForgotPwdFragment
                if (!current.isDetached) {
                    current.mVerifyCodeRoot.btnResend.isEnabled = false
                    current.mVerifyCodeRoot.btnResend.text = current.getString(
                        R.string.email_verify_code_resend_holder,
                        min(30L, millisUntilFinished / 1000 + 1).toString()
                    )
                }
            }
            MODE_CHANGE -> {
                val current = fragment as ChangeEmailFragment
                if (!current.isDetached) {
                    current.mVerifyCodeRoot.btnResend.isEnabled = false
                    current.mVerifyCodeRoot.btnResend.text = current.getString(
                        R.string.email_verify_code_resend_holder,
                        min(30L, millisUntilFinished / 1000 + 1).toString()
                    )
                }
            }
            MODE_RESET -> {
                val current = fragment as ResetPwdFragment
                if (!current.isDetached) {
                    current.mVerifyCodeRoot.btnResend.isEnabled = false
                    current.mVerifyCodeRoot.btnResend.text = current.getString(
                        R.string.email_verify_code_resend_holder,
                        min(30L, millisUntilFinished / 1000 + 1).toString()
                    )
                }
            }
            else -> {
                // The splash count has no cap or detach check.
                val current = fragment as SplashFragment
                // With 2_500 ms left this shows 3.
                current.countdownNum.text = (millisUntilFinished / 1000 + 1).toString()
            }
        }
    }

}
