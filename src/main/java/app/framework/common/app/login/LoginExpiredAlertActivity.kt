/*
 * Shows a dialog saying the sign-in has expired, which can't be dismissed by touching outside it,
 * offering to sign in again or cancel. Signing in opens LoginActivity for a result; RESULT_OK
 * simply closes this activity. Cancel and every other result go through onBackPressed, which may
 * restart login work and then opens the home screen through the app's navigation intent.
 */
package app.framework.common.app.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.framework.common.BaseActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import core.WorkScheduler

class LoginExpiredAlertActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.dialog_title_login_expired)
            .setMessage(R.string.dialog_text_login_expired)
            .setPositiveButton(R.string.dialog_button_login_expired) { _, _ ->
                startActivityForResult(Intent(this, LoginActivity::class.java), 0)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                onBackPressed()
            }
            .create()
            .apply { setCanceledOnTouchOutside(false) }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including backing out of LoginActivity, takes the same
        // path as cancel.
        if (resultCode == Activity.RESULT_OK) {
            finish()
        } else onBackPressed()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // When getStoreCount is zero or less, the device login runs again before home opens.
        if (RepositoryProvider.getStoreCount() <= 0) {
            WorkScheduler.startLoginWork()
        }
        // Go back to the home screen in a fresh task.
        val uri = Uri.Builder().authority(getString(R.string.navigation_uri_host)).path("home")
            .scheme(getString(R.string.navigation_uri_scheme)).build()
        // super.onBackPressed has already finished this activity; setPackage limits the navigation
        // action to this app's own components, and CLEAR_TASK with NEW_TASK removes whatever the
        // task held before home.
        startActivity(Intent("elritix.intent.action.NAVIGATION", uri).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            setPackage(packageName)
        })
    }
}
