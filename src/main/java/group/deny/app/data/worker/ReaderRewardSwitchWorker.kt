/*
 * Fetches the reader reward, similar and ads switches from the benefits repository and saves each
 * enabled flag as a boolean in AppPreferences.mPreferences2, then reports the outcome of the fetch
 * to WorkManager.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import app.analytics.AppPreferences

class ReaderRewardSwitchWorker(cxt: Context, params: WorkerParameters) :
  CoroutineWorker(cxt, params) {
  override suspend fun doWork(): Result = coroutineScope {
    val result =
      RepositoryProvider.getBenefitsRepo().getReaderRewardSwitch().doOnSuccess {
        AppPreferences.mPreferences2.edit().putBoolean(
          "reader_reward_switch", it.rewardSwitch.enabled
        ).apply()
        AppPreferences.mPreferences2.edit().putBoolean(
          "reader_similar_switch", it.similarSwitch.enabled
        ).apply()
        AppPreferences.mPreferences2.edit().putBoolean(
          "reader_ads_switch", it.adsSwitch.enabled
        ).apply()
      }.ignoreElement().blockingGet()
    // On the Completable, blockingGet returns null when the fetch and the saves complete and
    // returns the error otherwise, so failure here means the fetch failed, and Result.failure is
    // not retried.
    if (result == null) {
      Result.success()
    } else {
      Result.failure()
    }
  }
}
