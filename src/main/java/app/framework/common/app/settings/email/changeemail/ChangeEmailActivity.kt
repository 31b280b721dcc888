/*
 * Hosts the change-email flow in a single ChangeEmailFragment placed in the window's content view.
 * onCreate gets ChangeEmailViewModel through ViewModelFactory(26), and onBackPressed reads that
 * model's emailState. Back only leaves the activity from INPUT_EMAIL; from any other state it
 * returns the flow to INPUT_EMAIL first.
 */
package app.framework.common.app.settings.email.changeemail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.app.settings.email.EmailState
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import factory.ViewModelFactory

@SensorsDataIgnoreTrackAppViewScreen
class ChangeEmailActivity : BaseActivity() {
    lateinit var mViewModel: ChangeEmailViewModel

    companion object {
        @JvmStatic
        fun start(context: Context) = context.startActivity(Intent(context, ChangeEmailActivity::class.java))
    }

    /**
     * A null emailState takes the else branch, so back sets INPUT_EMAIL rather than closing.
     */
    override fun onBackPressed() {
        when (mViewModel.emailState.value) {
            EmailState.INPUT_EMAIL -> super.onBackPressed()
            else -> {
                mViewModel.emailState.value = EmailState.INPUT_EMAIL
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any back press can read mViewModel; the provider keeps the same instance
        // across configuration changes, so emailState survives rotation.
        mViewModel = ViewModelProvider(this, ViewModelFactory(26)).get(ChangeEmailViewModel::class.java)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // This runs on every onCreate, recreation included, putting a fresh fragment in place of
        // whatever the content view held.
        transaction.replace(android.R.id.content, ChangeEmailFragment(), null)
        transaction.commit()
    }
}
