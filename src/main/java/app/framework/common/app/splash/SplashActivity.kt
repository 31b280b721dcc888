/*
 * Launch entry point that decides where the app goes first. It returns at once when the task is
 * only being brought to the front, passes "deeplink" URIs to the application, and queues two
 * background workers. If the stored privacy flag is missing or true, it shows the privacy
 * agreement. Otherwise, an operation from the act repository that is active right now is shown in
 * SplashFragment, and with none the main screen opens directly. ensureUUIDLogin hands a work ID to
 * EnsureUUIDLoginListener, which relies on mLoadingDialog having been created in onCreate.
 */
package app.framework.common.app.splash

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import app.framework.common.BaseActivity
import app.framework.common.MiniNovelApp
import app.framework.common.app.main.MainActivity
import app.util.ViewFinder
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.tibok.app.R
import dialog.LoadingDialog
import java.util.UUID
import group.deny.english.injection.RepositoryProvider
import mapper.EntityMapper
import core.WorkScheduler
import factory.ViewModelFactory

@SensorsDataIgnoreTrackAppViewScreen
class SplashActivity : BaseActivity() {
    /** Goes on to the main screen once the device login work [id] has finished. */
    fun ensureUUIDLogin(id: UUID) {
        // The observer is bound to this activity's lifecycle, so updates stop once it is
        // destroyed; each state change reaches the listener.
        ViewFinder.workManager.getWorkInfoByIdLiveData(id).observe(this, EnsureUUIDLoginListener(this)::invoke)
    }

    lateinit var mLoadingDialog: LoadingDialog
    val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(28)).get(SplashViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        mLoadingDialog = LoadingDialog(this)
        // With this flag set, the task already existed; finishing here returns to it without
        // running the startup below again.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        intent.data?.let { uri ->
            val app = application as MiniNovelApp
            if (uri.authority == "deeplink") {
                app.gotoDeeplinkPage(uri)
            }
        }
        ViewFinder.ensureInitialized()
        // REPLACE cancels any pending or running work of the same unique name, so each launch
        // starts both workers fresh.
        WorkScheduler.enqueueUniqueWork(
            "ReaderRewardSwitchWorker",
            null,
            ViewFinder.workManager,
            "ReaderRewardSwitchWorker",
            ExistingWorkPolicy.REPLACE
        )
        WorkScheduler.enqueueUniqueWork(
            "PullReminderBooksWorker",
            null,
            ViewFinder.workManager,
            "PullReminderBooksWorker",
            ExistingWorkPolicy.REPLACE
        )
        if (viewModel.repository.coreStore.preferences.getBoolean("privacy_switch", true)) {
            PrivacyAgreementDialog().apply {
                consentHandler = PrivacyConsentHandler(this@SplashActivity)
            }.show(supportFragmentManager, "PrivacyAgreementDialog")
        } else {
            val actOperation = RepositoryProvider.getActRepo().getActOperation(2)
            val (lastTime, operation) =
                Pair(actOperation.first, actOperation.second?.let { EntityMapper.toActOperation(it) })
            // Start and end times are in seconds and are multiplied by 1000 to compare with the
            // clock in milliseconds. For example, with startTime 100 and endTime 200, the banner
            // shows only strictly between 100000 and 200000 ms.
            if (operation != null && operation.startTime * 1000L < System.currentTimeMillis() && operation.endTime * 1000L > System.currentTimeMillis()) {
                supportFragmentManager.commit {
                    replace(
                        R.id.fragment_container,
                        SplashFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable(SplashFragment.KEY_ACT_OPERATION, operation)
                                putLong(SplashFragment.KEY_LAST_ACT_TIME, lastTime)
                            }
                        }
                    )
                }
            } else {
                // The isFinishing check stops a second launch of MainActivity once the activity is
                // already finishing.
                synchronized(this@SplashActivity) {
                    if (!isFinishing) {
                        startActivity(
                            Intent(this, MainActivity::class.java)
                                .putExtra("first", false)
                        )
                        finish()
                    }
                }
            }
        }
    }
}
