/*
 * Hosts the password-reset screen: onCreate creates the ResetPwdViewModel and shows a
 * ResetPwdFragment, and back presses read the view model's emailState to choose between closing
 * and stepping back. mViewModel is lateinit, so onCreate must run before any back press.
 */
package app.framework.common.app.settings.email.resetpwd

import android.os.Bundle
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import android.content.Context
import android.content.Intent
import app.framework.common.app.settings.email.EmailState
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import factory.ViewModelFactory

@SensorsDataIgnoreTrackAppViewScreen
class ResetPwdActivity : BaseActivity() {

    lateinit var mViewModel: ResetPwdViewModel

    /**
     * Only INPUT_EMAIL closes the screen; a null state falls into the else branch and is reset
     * like any later step.
     */
    override fun onBackPressed() {
        when (mViewModel.emailState.value) {
            EmailState.INPUT_EMAIL -> {
                super.onBackPressed()
                return
            }
            else -> {}
        }
        // Any later step goes back to the e-mail input step instead of closing the screen
        mViewModel.emailState.value = EmailState.INPUT_EMAIL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, ViewModelFactory(27))[ResetPwdViewModel::class.java]
        supportFragmentManager.commit {
            replace(android.R.id.content, ResetPwdFragment(), null)
        }
    }

    companion object {
        /**
         * Lets Java callers write ResetPwdActivity.start(context) without going through Companion.
         */
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, ResetPwdActivity::class.java))
    }
}
