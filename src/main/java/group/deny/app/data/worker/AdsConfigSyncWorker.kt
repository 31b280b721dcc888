/*
 * Coroutine worker that refreshes the ads configuration, skipping the network when the last stored
 * sync is recent unless the input asks to ignore the cache. On a fetch it maps the response to an
 * entity, saves it, then records the sync time, and reports failure if the chain errors.
 */
package group.deny.app.data.worker

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.elritix.data.AdsConfigRepository

import injection.ServiceLocator

import util.TimeUtils

class AdsConfigSyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    // Minimum time between two syncs: none in the test flavor, one hour otherwise
    val cacheInterval = if ("product" == "test") 0L else 3600000L

    override suspend fun doWork(): Result {
        val repository = AdsConfigRepository(ServiceLocator.store)
        val ignoreCache = inputData.getBoolean("EXTRA_IGNORE_CACHE", false)

        // The timestamp is keyed per user id and reads 0 when never saved.
        val lastUpdateTime = repository.store.preferences.getLong(
            "ads_config_update_time:" + repository.store.userId(), 0L
        )
        if (TimeUtils.isValidTimestamp(lastUpdateTime) && (lastUpdateTime + cacheInterval) > System.currentTimeMillis() && !ignoreCache) {
            // cache time not out, and not ignore cache
            return Result.success()
        }
        // A positive user id selects the per-user endpoint; otherwise the general one is used.
        val request = if (repository.store.userId() > 0) {
            repository.store.remoteDataSource.api.getUserAdsConfig()
        } else {
            repository.store.remoteDataSource.api.getAdsConfig()
        }
        val error = io.reactivex.internal.operators.completable.e_2(
            request.j { adsConfig -> adsConfig.toEntity() }
                .f { repository.saveAdsConfig(it) }
                .e { repository.cacheAdsConfigUpdateTimestamp() }
        ).d()
        if (error != null) {
            return Result.failure()
        }
        return Result.success()
    }
}
