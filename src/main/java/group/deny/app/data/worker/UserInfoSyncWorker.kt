/*
 * Background job that refreshes the user's info when at least one store exists, recording when the
 * refresh was attempted. The attempt time is written to preferences under a key built from the
 * store count before the fetch starts. The fetch is blocked on until it completes, with a delay
 * first when requested.
 */
package group.deny.app.data.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.analytics.AppPreferences
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Observable
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.TimeUnit

@SuppressLint("RestrictedApi")
class UserInfoSyncWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * The work result is failure when the sync reports an error, and success otherwise.
     */
    override suspend fun doWork(): Result = coroutineScope {
        val userRepo = RepositoryProvider.getUserRepo()
        // With no stores there is nothing to sync, and the job falls through to success below.
        if (RepositoryProvider.getStoreCount() > 0) {
            val storeCount = RepositoryProvider.getStoreCount()
            val editor = AppPreferences.mPreferences.edit()
            // For example, a store count of 3 writes the key "user3_update_time", so the stamp is
            // saved even if the fetch then fails.
            editor.putLong("user${storeCount}_update_time", System.currentTimeMillis())
            editor.apply()
            // A missing flag counts as true.
            val immediately = inputData.getBoolean("IMMEDIATELY", true)
            // Without IMMEDIATELY the sync starts after a short delay
            val error = userRepo.getUserInfo()
                .delaySubscription(Observable.timer(if (immediately) 0L else 2L, TimeUnit.SECONDS))
                .ignoreElement()
                .blockingGet()
            // blockingGet returns the error the fetch ended with, or null when it completed
            // normally.
            return@coroutineScope if (error != null) Result.failure() else Result.success()
        }
        Result.success()
    }
}
