/*
 * Runs the password-reset screen. It gets ResetPwdViewModel from its factory and adds
 * ResetPwdFragment as content only on first creation, while the fragment manager restores it
 * later. Back is mapped onto the view model's emailState.
 */
package app.framework.common.ui.settings.email.resetpwd

import android.os.Bundle

import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider

import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class ResetPwdActivity : BaseActivity() {

    lateinit var mViewModel: ResetPwdViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, ResetPwdViewModel.ViewModelFactory()).get(
            ResetPwdViewModel::class.java
        )

        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(android.R.id.content, ResetPwdFragment()) }
        }
    }

    override fun onBackPressed() {
        // A state other than INPUT_EMAIL, including null, is reset rather than finished, so from a
        // later step two presses leave.
        when (mViewModel.emailState.value) {
            EmailState.INPUT_EMAIL -> super.onBackPressed()
            else -> mViewModel.emailState.value = EmailState.INPUT_EMAIL
        }
    }
}
