/*
 * Runs a two-step change-email screen that first shows a panel with current and new email fields
 * and a send-code button, then a panel for entering a verification code. The fragment does not
 * call the server itself: it reacts to the view model's subjects and its emailState LiveData. A
 * send-code result switches the state to VERIFY_CODE and starts the countdown. A verify-code
 * result closes the activity. An error result restores the controls of whichever panel matches the
 * current state and shows a toast. All Rx subscriptions go into the inherited disposables, and the
 * timer is cancelled when the view is destroyed.
 */
package app.framework.common.app.settings.email.changeemail

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.framework.common.app.settings.email.EmailBaseFragment
import app.framework.common.app.settings.email.EmailState
import app.framework.common.app.settings.email.bindemail.VerifyCodeTimer
import app.util.ViewFinder
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import app.framework.common.app.settings.email.bindemail.EmailStateObserver

import com.tibok.app.R

import factory.ViewModelFactory

import group.deny.app.util.AppUtils


import app.ui.binding.BindEmailBinding2
import app.ui.binding.MailVerifyBinding
import app.ui.binding.VerifyCodeBinding

import app.model2.User


class ChangeEmailFragment : EmailBaseFragment<MailVerifyBinding>() {
    /**
     * Scoped to the activity, so the instance is shared with anything else in that activity that
     * asks for ChangeEmailViewModel.
     */
    internal val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(26))
            .get(ChangeEmailViewModel::class.java)
    }
    internal var pendingEmail = ""
    internal var userEmail = ""
    internal val countdownTimer = VerifyCodeTimer(this, 1)

    internal var codeType: String = "reset_email"
    internal lateinit var mInputEmailRoot: BindEmailBinding2
    internal lateinit var mVerifyCodeRoot: VerifyCodeBinding
    internal var verifyCode = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // When arguments exist but lack this key, orEmpty sets codeType to an empty string
            // rather than keeping "reset_email". When arguments are null, the default stays.
            codeType = it.getString("type_key_code_type").orEmpty()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is started in the send-code subscription, so it is cancelled together with the
        // view.
        countdownTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mInputEmailRoot = binding.inputMailRoot
        mVerifyCodeRoot = binding.verifyCodeRoot

        // The screen always opens on the email-input panel, with the code panel hidden.
        mInputEmailRoot.root.isVisible = true
        mVerifyCodeRoot.root.isVisible = false

        binding.toolbar.setNavigationOnClickListener(
            ChangeEmailClickListener(
                this,
                0
            )
        )

        // Assigning flags replaces every existing paint flag with underline only, so anti-aliasing
        // has to be switched back on in the next line.
        mVerifyCodeRoot.btnResend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mVerifyCodeRoot.btnResend.paint.isAntiAlias = true
        mVerifyCodeRoot.btnResend.setOnClickListener(
            ChangeEmailClickListener(
                this,
                1
            )
        )

        viewModel.emailState.observe(viewLifecycleOwner, EmailStateObserver(this, 1))

        // Keeps userEmail in step with the latest user the view model emits, handled on the main
        // thread.
        disposables.add(
            viewModel.userInfoSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { user: User ->
                userEmail = user.email
            }
        )

        disposables.add(
            mInputEmailRoot.editCurrentEmail.textChanges().subscribe { text: CharSequence ->
                mInputEmailRoot.clearText.isVisible = text.isNotEmpty()
                // Each stream sees only its own field, so it reads the other field's current text.
                // The button is enabled only while both fields are non-empty.
                mInputEmailRoot.btnSendCode.setEnabled(
                    text.isNotEmpty() && mInputEmailRoot.editNewEmail.text.toString().isNotEmpty()
                )
            }
        )

        disposables.add(
            mInputEmailRoot.editNewEmail.textChanges().subscribe { text: CharSequence ->
                mInputEmailRoot.clearTextTwo.isVisible = text.isNotEmpty()
                mInputEmailRoot.btnSendCode.setEnabled(
                    text.isNotEmpty() && mInputEmailRoot.editCurrentEmail.text.toString().isNotEmpty()
                )
            }
        )

        disposables.add(
            viewModel.sendCodeSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
                mInputEmailRoot.run {
                    emailLoadingProgress.isVisible = false
                    btnSendCode.isClickable = true
                    sendStatus.text = getString(R.string.email_send_code)
                    editCurrentEmailContainer.setBackgroundResource(R.drawable.bg_email_edit)
                }
                // The guard means a later send-code result received while already in VERIFY_CODE
                // does not restart the countdown.
                if (viewModel.emailState.value != EmailState.VERIFY_CODE) {
                    viewModel.emailState.value = EmailState.VERIFY_CODE
                    countdownTimer.start()
                }
            }
        )

        disposables.add(
            mVerifyCodeRoot.editEmailCode.textChanges().subscribe { text: CharSequence ->
                mVerifyCodeRoot.run {
                    // Continue is enabled only at exactly 5 characters. For example, after an
                    // error on "12345", deleting one character gives length 4 and puts both colors
                    // back to the accent color, clearing the error coloring.
                    btnContinue.isEnabled = text.length == 5
                    if (text.length < 5) {
                        editEmailCode.setHighlightPaintColor(resources.getColor(R.color.colorAccent))
                        editEmailCode.setTextPaintColor(resources.getColor(R.color.colorAccent))
                    }
                }
            }
        )

        disposables.add(
            viewModel.verifyCodeSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
                // A successful code verification ends the whole activity, not just this fragment.
                requireActivity().finish()
            }
        )

        disposables.add(
            viewModel.verifyResultSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
                val errorMessage = it.message
                val errorCode = it.code
                // The same error stream serves both panels, so the current state picks which
                // panel's progress and buttons to restore. Any other state ignores the error.
                when (viewModel.emailState.value) {
                    EmailState.VERIFY_CODE -> {
                        mVerifyCodeRoot.run {
                            continueLoadingProgress.isVisible = false
                            btnContinue.isClickable = true
                            // Only error code 9055 recolors the code field. Every error in either
                            // state still gets a toast.
                            if (errorCode == 9055) {
                                editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                                editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                            }
                        }
                        AppUtils.showToast(
                            requireContext(),
                            ViewFinder.errorMessage(requireContext(), errorMessage, errorCode)
                        )
                    }
                    EmailState.INPUT_EMAIL -> {
                        mInputEmailRoot.run {
                            emailLoadingProgress.isVisible = false
                            btnSendCode.isClickable = true
                            sendStatus.text = getString(R.string.email_send_code)
                        }
                        AppUtils.showToast(
                            requireContext(),
                            ViewFinder.errorMessage(requireContext(), errorMessage, errorCode)
                        )
                    }
                    else -> {}
                }
            }
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MailVerifyBinding {
        // Inflates without attaching to the container and wraps the view in the MailVerifyBinding
        // that gives onViewCreated its two panels.
        return MailVerifyBinding.bind(inflater.inflate(R.layout.fragment_change_email, container, false))
    }

    companion object {
    }
}
