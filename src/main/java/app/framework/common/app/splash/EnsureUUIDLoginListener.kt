/*
 * Watches one WorkManager job for the splash screen. Once the job has succeeded or failed, it
 * closes the loading dialog, opens the main screen with "first" set to false, and finishes the
 * splash.
 */
package app.framework.common.app.splash

import android.content.Intent
import androidx.work.WorkInfo
import app.framework.common.app.main.MainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EnsureUUIDLoginListener(
    private val activity: SplashActivity,
) : Function1<WorkInfo?, Unit> {
    override fun invoke(t: WorkInfo?) {
        t?.let { info ->
            if (info.state == WorkInfo.State.SUCCEEDED || info.state == WorkInfo.State.FAILED) {
                MainScope().launch {
                    // MainScope runs on the main thread, so the dialog and activity calls after
                    // this 100 ms wait stay on the UI thread.
                    delay(100)
                    activity.mLoadingDialog.dismiss()
                    activity.startActivity(
                        Intent(activity, MainActivity::class.java).putExtra(
                            "first",
                            false
                        )
                    )
                    activity.finish()
                }
            }
        }
    }
}
