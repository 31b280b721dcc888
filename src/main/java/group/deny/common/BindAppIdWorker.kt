/*
 * A WorkManager coroutine worker that binds this install to a stored distinct id and channel. It
 * reads both from preferences and fails at once if either is blank. It then tries to read the
 * device advertising id, keeping the empty default if the lookup throws. Finally it blocks on the
 * repository bind call.
 */
package group.deny.common

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class BindAppIdWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    var advertisingId: String = ""

    override suspend fun doWork(): Result = coroutineScope {
        val repo = RepositoryProvider.getSystemRepo()
        val distinctId: String = repo.coreStore.preferences.getString("distinct_id", "")
        val sensorsChannel = repo.coreStore.preferences.getString("sensors_channel", "")
        // A blank value ends the work with failure rather than retry, so WorkManager will not
        // rerun it.
        if (distinctId.isBlank() || sensorsChannel.isBlank()) {
            return@coroutineScope Result.failure()
        }
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            advertisingId = adInfo.id ?: ""
            // 全为 0 或 '-' 的广告 ID 视为无效
            if (advertisingId.isNotEmpty() && advertisingId.matches("^[0\\-]+$".toRegex())) {
                advertisingId = ""
            }
        } catch (e: Exception) {
        }
        // Any error in the bind response returns Result.retry() instead of the normal result.
        repo.bindAppId(advertisingId, distinctId, sensorsChannel)
            .ignoreElement()
            .blockingGet()?.let {
                // blockingGet on the Completable hands back the error instead of throwing it, so a
                // non-null value here means the bind failed.
                return@coroutineScope Result.retry()
            }
        Result.success()
    }
}
