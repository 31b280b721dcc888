/*
 * Sets up process-wide state when the application starts. onCreate first initializes the
 * repository provider, then gives AppConfig a callback that copies the configured base URL into
 * the network config, routes store events to the worker helper, tracks activity lifecycles,
 * enqueues the ClearUserActionDialogDataWorker request and starts the SDK unless it is disabled.
 * After that it opens three shared preference files, stores a WorkManager instance on WorkerHelper
 * and installs error handlers, one of which forwards JSON parsing failures to the issue report
 * repository.
 */
package app.framework.common

import android.app.Application
import android.content.Context
import androidx.activity.v_2
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.framework.common.injection.RepositoryProvider
import com.squareup.moshi.JsonDataException
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.NetworkConfig
import com.elritix.common.transform.ExceptionTransform
import errors.ErrorDispatcher
import group.deny.app.data.worker.WorkerHelper
import group.deny.goodbook.common.config.AppConfig
import model.ActionDialogData
import preference.PreferenceStore
import repository.IssueReportRepository
import repository.SystemRepository

public class MatrixApplication : Application() {

    /**
     * Stays null until ActionDialogWorker stores fetched dialog data here, after preloading its
     * images and stamping the user id.
     */
    var dialogData: ActionDialogData? = null

    /**
     * Resolved on first access, which in this class happens only inside callbacks set up after
     * RepositoryProvider.initialize has run.
     */
    private val systemRepository: SystemRepository by lazy {
        RepositoryProvider.getSystemRepository()
    }

    private val issueReportRepository: IssueReportRepository by lazy {
        RepositoryProvider.getIssueReportRepository()
    }
    
    override fun onCreate() {
        super.onCreate()
        // Runs before AppConfig.initialize because its callback reads RepositoryProvider.store and
        // the lazy systemRepository.
        RepositoryProvider.initialize(this)
        AppConfig.initialize(this) {
            System.out.javaClass
            RepositoryProvider.store.apply {

                NetworkConfig.baseUrl = AppConfig.baseUrl

                events.subscribe(ExceptionTransform.createObserver {
                    WorkerHelper.handleEvent()
                })
            }
            
            registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

            // The request's input sets clear_all to false.
            val data = workDataOf(
                "clear_all" to false
            )
            WorkerHelper.workManager.a(
                "ClearUserActionDialogDataWorker",
                ExistingWorkPolicy.REPLACE,
                WorkerHelper.createRequest("ClearUserActionDialogDataWorker", data) as OneTimeWorkRequest
            ).i()

            // The SDK starts only when the system repository does not report it as disabled.
            if (!systemRepository.isSdkDisabled()) {
                SdkManager.initialize(this@MatrixApplication)
            }

        }

        // All three preference files are opened in private mode, so only this app can read them.
        PreferenceStore.globalPreferences = getSharedPreferences(
            "global_pref",
            Context.MODE_PRIVATE
        )
        PreferenceStore.globalPreferences2 = getSharedPreferences(
            "global_pref_2",
            Context.MODE_PRIVATE
        )
        PreferenceStore.environmentPreferences = getSharedPreferences(
            "select_environment_name",
            Context.MODE_PRIVATE
        )
        WorkerHelper.workManager = WorkManager.getInstance(applicationContext.applicationContext)

        kotlin.reflect.p_2.e = ErrorLogHandler
        kotlin.reflect.p_2.n = ReportResultHandler
        // The branch is chosen by the throwable's cause, not the throwable itself, so a
        // JsonDataException thrown without a wrapper matches neither case and is not reported.
        ErrorDispatcher.errorConsumer = { throwable ->
            // Only JSON parsing failures are sent to the issue report.
            when (throwable.cause) {
                is JsonDataException -> {
                    issueReportRepository.report(v_2.x(throwable.cause as JsonDataException))
                }

                is ResolvedErrorException -> {
                    // A resolved error is reported only when the exception it wraps is a
                    // JsonDataException; every other wrapped type is dropped.
                    if ((throwable.cause as ResolvedErrorException).throwable is JsonDataException) {
                        (throwable.cause as ResolvedErrorException).throwable?.apply {
                            issueReportRepository.report(v_2.x(this))
                        }
                    }
                }
            }
        }
    }
}
