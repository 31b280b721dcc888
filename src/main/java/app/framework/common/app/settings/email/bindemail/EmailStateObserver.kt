/*
 * Drives the step-by-step email screens and relays social sign-in results from one Observer. The
 * constructor's type picks the branch: 0, 1 and 2 cast owner to BindEmailOrForgotPwdFragment,
 * ChangeEmailFragment and ResetPwdFragment, and turn each EmailState into panel slides, refreshed
 * texts and focus, and new click listeners built with a numeric code. Any other type treats owner
 * as an AuthManager and forwards each SnsAuthEvent to its callbacks, then clears the event. Each
 * state entry rebuilds listeners and resets fields, so a repeated emission of the same state
 * returns the screen to a fresh step.
 */
package app.framework.common.app.settings.email.bindemail

import android.graphics.Color
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.lifecycle.Observer
import app.framework.common.app.settings.email.EmailState
import app.framework.common.app.settings.email.changeemail.ChangeEmailClickListener
import app.framework.common.app.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.app.settings.email.resetpwd.ResetPwdClickListener
import app.framework.common.app.settings.email.resetpwd.ResetPwdFragment
import com.bumptech.glide.maskEmail
import com.tibok.app.R
import group.deny.snsauth.AuthManager
import group.deny.snsauth.SnsAuthCancelEvent
import group.deny.snsauth.SnsAuthEvent
import group.deny.snsauth.SnsAuthFailureEvent
import group.deny.snsauth.SnsAuthSuccessEvent

/**
 * Observer shared by the email screens and the SNS auth flow; [type] selects
 * which kind of [owner] it serves and how the observed value is handled.
 */
class EmailStateObserver(
    val owner: Any,
    val type: Int
) : Observer<Any?> {

    /**
     * Runs on each change of the observed value. If type does not match the real class of owner,
     * or value has the wrong class, the cast throws ClassCastException. A null value passes the
     * nullable cast and falls into the else branch, so it changes nothing on the email screens.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // After this cast, owner is smart-cast for the rest of the branch, which gives
                // access to the fragment's view groups and slide helpers.
                owner as BindEmailOrForgotPwdFragment
                when (value as EmailState?) {
                    EmailState.INPUT_EMAIL -> {
                        with(owner.mInputEmailRoot) {
                            // The slide runs only when the input panel is GONE. A repeated
                            // INPUT_EMAIL while the panel is already shown updates texts and
                            // listeners without animating.
                            if (root.visibility == View.GONE) {
                                owner.slideInFromLeft(root)
                                // The later panel that is visible is the one slid away. From the
                                // code step that is the verify panel; otherwise it is the password
                                // panel.
                                if (owner.mVerifyCodeRoot.rootView.visibility == View.VISIBLE){
                                    owner.slideOutToRight(owner.mVerifyCodeRoot.rootView)
                                }else {
                                    owner.slideOutToRight(owner.mSetPwdRoot.rootView)
                                }

                            }
                            // Any codeType other than exactly "bind" gets the reset-password
                            // description.
                            if (owner.codeType == "bind") {
                                val str = owner.getString(R.string.email_enter_your_email_des)
                                emailDesc.text = str
                            } else{
                                val str = owner.getString(R.string.email_enter_your_email_des_reset_pwd)
                                emailDesc.text = str
                            }
                            // setOnClickListener replaces the previous listener, so entering this
                            // state again does not stack handlers. Each listener is built with the
                            // owner and its own code.
                            clearText.setOnClickListener(
                                BindEmailClickListener(
                                    owner,
                                    5
                                )
                            )
                            // Send starts enabled only if the field already holds text, for
                            // example an address still there after coming back from a later step.
                            // Null or empty text leaves it disabled.
                            sendCodeButton.isEnabled = emailInput.text?.isNotEmpty() == true
                            sendCodeButton.setOnClickListener(
                                BindEmailClickListener(
                                    owner,
                                    6
                                )
                            )
                        }
                    }
                    EmailState.VERIFY_CODE -> {
                        owner.slideInFromRight(owner.mVerifyCodeRoot.rootView)
                        owner.slideOutToLeft(owner.mInputEmailRoot.root)
                        // The password panel is hidden at once rather than animated, so only the
                        // input and code panels slide in this transition.
                        owner.mSetPwdRoot.rootView.visibility = View.GONE

                        with(owner.mVerifyCodeRoot) {
                            btnContinue.isClickable = true
                            editEmailCode.requestFocus()
                            // The old code is cleared on every entry, so after resending the user
                            // types into an empty field.
                            editEmailCode.text?.clear()
                            // One parsed color is applied to both the highlight paint and the text
                            // paint of the code field.
                            val styleColor = Color.parseColor("#FFFF6666")
                            editEmailCode.setHighlightPaintColor(styleColor)
                            editEmailCode.setTextPaintColor(styleColor)
                            // The address is passed through maskEmail and used as the format
                            // argument of the description string.
                            val maskedEmail = owner.email.maskEmail()
                            val str = owner.getString(R.string.email_verify_code_des, maskedEmail)
                            verifyCodeDesc.text = str
                            btnContinue.setOnClickListener(
                                BindEmailClickListener(
                                    owner,
                                    4
                                )
                            )
                        }
                    }
                    EmailState.SET_PWD -> {
                        with(owner.mSetPwdRoot) {
                            owner.slideInFromRight(owner.mSetPwdRoot.rootView)
                            owner.slideOutToLeft(owner.mVerifyCodeRoot.rootView)
                            // The input panel is hidden outright, leaving only the verify panel to
                            // slide away.
                            owner.mInputEmailRoot.root.visibility = View.GONE

                            btnComplete.isClickable = true
                            // Only the "bind" flow shows the extra description and the
                            // set-password title. Every other codeType hides the description and
                            // uses the new-password title.
                            if (owner.codeType == "bind") {
                                setPwdDes.visibility = View.VISIBLE
                                val str = owner.getString(R.string.email_set_pwd)
                                setPwdTitle.text = str
                            } else {
                                setPwdDes.visibility = View.GONE
                                val str = owner.getString(R.string.email_set_new_pwd)
                                setPwdTitle.text = str
                            }
                            editPwd.requestFocus()
                            editPwd.text?.clear()
                            // Each entry restores masked input and the matching hide icon, so the
                            // field and the pwdSwitch icon agree whenever this step opens.
                            editPwd.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                            pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                            pwdSwitch.setOnClickListener(
                                BindEmailClickListener(
                                    owner,
                                    2
                                )
                            )
                            btnComplete.setOnClickListener(
                                BindEmailClickListener(
                                    owner,
                                    3
                                )
                            )
                        }
                    }
                    else -> {}
                }

            }
            1 -> {
                owner as ChangeEmailFragment
                when (value as EmailState?) {
                    EmailState.INPUT_EMAIL -> {
                        val inputEmailViews = owner.mInputEmailRoot
                        // This flow has only two panels, so returning to input slides out just the
                        // verify panel.
                        if (inputEmailViews.rootView.visibility == View.GONE) {
                            owner.slideInFromLeft(inputEmailViews.rootView)
                            owner.slideOutToRight(owner.mVerifyCodeRoot.rootView)
                        }

                        with(owner.mInputEmailRoot) {
                            editCurrentEmail.requestFocus()
                            btnSendCode.isClickable = true
                            val newEmailLen = editNewEmail.text.toString().length
                            val emailLen = editCurrentEmail.text.toString().length
                            // Send needs text in both fields. For example, a 5-character new
                            // address with an empty current field gives 5 > 0 && 0 > 0, which is
                            // false.
                            btnSendCode.isEnabled = newEmailLen > 0 && emailLen > 0
                            clearText.setOnClickListener(
                                ChangeEmailClickListener(
                                    owner,
                                    2
                                )
                            )
                            // The second clear button gets its own listener code, separate from
                            // the first one's.
                            clearTextTwo.setOnClickListener(
                                ChangeEmailClickListener(
                                    owner,
                                    3
                                )
                            )
                            btnSendCode.setOnClickListener(
                                ChangeEmailClickListener(
                                    owner,
                                    4
                                )
                            )
                        }
                    }
                    // No password panel exists in this flow, so nothing else needs hiding here.
                    EmailState.VERIFY_CODE -> {
                        owner.slideInFromRight(owner.mVerifyCodeRoot.rootView)
                        owner.slideOutToLeft(owner.mInputEmailRoot.rootView)

                        with(owner.mVerifyCodeRoot) {
                            editEmailCode.requestFocus()
                            btnContinue.isClickable = true
                            editEmailCode.text?.clear()
                            val styleColor = Color.parseColor("#FFFF6666")
                            editEmailCode.setHighlightPaintColor(styleColor)
                            editEmailCode.setTextPaintColor(styleColor)
                            // Unlike the other two flows, the address masked here is pendingEmail
                            // rather than email.
                            val maskedEmail = owner.pendingEmail.maskEmail()
                            val str = owner.getString(R.string.email_verify_code_des, maskedEmail)
                            verifyCodeDesc.text = str
                            btnContinue.setOnClickListener(
                                ChangeEmailClickListener(
                                    owner,
                                    5
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
            2 -> {
                owner as ResetPwdFragment
                when (value as EmailState?) {
                    EmailState.INPUT_EMAIL -> {
                        val inputEmailViews = owner.mInputEmailRoot
                        // This follows the same rule as the bind flow: animate only from GONE, and
                        // slide out whichever later panel is visible.
                        if (inputEmailViews.rootView.visibility == View.GONE) {
                            owner.slideInFromLeft(inputEmailViews.rootView)
                            if(owner.mVerifyCodeRoot.rootView.visibility == View.VISIBLE){
                                owner.slideOutToRight(owner.mVerifyCodeRoot.rootView)
                            }else {
                                owner.slideOutToRight(owner.mSetPwdRoot.rootView)
                            }
                        }

                        with(owner.mInputEmailRoot) {
                            editEmail.requestFocus()
                            btnSendCode.isClickable = true
                            // Here editEmail is the field that gets focus and gates Send. Null
                            // text counts as empty.
                            btnSendCode.isEnabled = editEmail.text?.isNotEmpty() == true
                            clearText.setOnClickListener(
                                ResetPwdClickListener(
                                    owner,
                                    2
                                )
                            )
                            btnSendCode.setOnClickListener(
                                ResetPwdClickListener(
                                    owner,
                                    3
                                )
                            )
                        }
                    }
                    EmailState.VERIFY_CODE -> {
                        owner.slideInFromRight(owner.mVerifyCodeRoot.rootView)
                        owner.slideOutToLeft(owner.mInputEmailRoot.rootView)
                        // The password panel is hidden without animation, as in the bind flow.
                        owner.mSetPwdRoot.rootView.visibility = View.GONE

                        with(owner.mVerifyCodeRoot) {
                            btnContinue.isClickable = true
                            editEmailCode.requestFocus()
                            editEmailCode.text?.clear()
                            val styleColor = Color.parseColor("#FFFF6666")
                            editEmailCode.setHighlightPaintColor(styleColor)
                            editEmailCode.setTextPaintColor(styleColor)
                            val maskedEmail = owner.email.maskEmail()
                            val str = owner.getString(R.string.email_verify_code_des, maskedEmail)
                            verifyCodeDesc.text = str
                            btnContinue.setOnClickListener(
                                ResetPwdClickListener(
                                    owner,
                                    4
                                )
                            )
                        }
                    }
                    EmailState.SET_PWD -> {
                        with(owner.mSetPwdRoot) {
                            owner.slideInFromRight(owner.mSetPwdRoot.rootView)
                            owner.slideOutToLeft(owner.mVerifyCodeRoot.rootView)
                            // The input panel is hidden outright, so only the verify panel slides
                            // out.
                            owner.mInputEmailRoot.rootView.visibility = View.GONE

                            // Unlike the bind flow, no title or description changes here. Only the
                            // field, the toggle and the complete button are reset.
                            btnComplete.isClickable = true
                            editPwd.requestFocus()
                            editPwd.text?.clear()
                            editPwd.transformationMethod =
                                PasswordTransformationMethod.getInstance()
                            pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                            pwdSwitch.setOnClickListener(
                                ResetPwdClickListener(
                                    owner,
                                    5
                                )
                            )
                            btnComplete.setOnClickListener(
                                ResetPwdClickListener(
                                    owner,
                                    6
                                )
                            )
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Every type other than 0, 1 or 2 reaches this branch and expects an AuthManager
                // owner.
                owner as AuthManager
                // The write of null below notifies this observer again with a null value. The null
                // check then drops it, so each event is dispatched only once.
                val authEvent = value as SnsAuthEvent?
                if (authEvent != null) {
                    // Each event kind calls its matching callback only if that callback is set. A
                    // cancel event passes 0 as the second argument. An event of any other subclass
                    // triggers no callback but is still cleared afterwards.
                    when (authEvent) {
                        is SnsAuthSuccessEvent -> owner.onSuccessCallback?.invoke(authEvent.authType, authEvent.token)
                        is SnsAuthFailureEvent -> owner.onErrorCallback?.invoke(authEvent.authType, authEvent.errorCode)
                        is SnsAuthCancelEvent -> owner.onCancelCallback?.invoke(authEvent.authType, 0)
                        else -> {}
                    }

                    // Clear the delivered event so it is not handled again
                    @Suppress("UNCHECKED_CAST")
                    (owner.authFragment.authViewModel.authCallbackLiveData as androidx.lifecycle.MutableLiveData<SnsAuthEvent?>).value = null
                }
            }
        }
    }
}
