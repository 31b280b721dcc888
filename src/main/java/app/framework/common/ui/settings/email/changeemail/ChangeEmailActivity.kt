/*
 * Runs the change-email screen. The activity gets ChangeEmailViewModel from its factory and adds
 * ChangeEmailFragment as the whole content view. The Back button is routed through the view
 * model's emailState.
 */
package app.framework.common.ui.settings.email.changeemail

import android.os.Bundle

import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider

import app.framework.common.BaseActivity
import app.framework.common.ui.settings.email.EmailState

class ChangeEmailActivity : BaseActivity() {

    lateinit var mViewModel: ChangeEmailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel =
            ViewModelProvider(this, ChangeEmailViewModel.ViewModelFactory())
                .get(ChangeEmailViewModel::class.java)
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit { add(android.R.id.content, ChangeEmailFragment()) }
        }
    }

    override fun onBackPressed() {
        // Only INPUT_EMAIL leaves the screen. Any other state, or null, resets to INPUT_EMAIL
        // first.
        when (mViewModel.emailState.value) {
            EmailState.INPUT_EMAIL -> super.onBackPressed()
            else -> mViewModel.emailState.value = EmailState.INPUT_EMAIL
        }
    }

    companion object {
        const val NO_REQUEST = 0
    }
}
