/*
 * Background job that logs in with a device-derived identifier when no store exists yet. On an IO
 * thread it takes the advertising id, or the install id when that id is missing, all zeros, dashes
 * or underscores, or its lookup throws. The chosen id is hashed together with a fixed string and
 * the current time. That same time and the hash are then sent to the UUID login, which is blocked
 * on. Success records the login time and broadcasts the login, and a login error makes the work
 * fail.
 */
package group.deny.app.data.worker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import app.analytics.ReaderUtils
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import security.Md5Utils
import java.util.regex.Pattern

@SuppressLint("HardwareIds", "RestrictedApi")
class UuidLoginWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    private val appContext: Context = context

    /**
     * The initial value is in seconds, but both paths below replace it with a millisecond time
     * before the login uses it.
     */
    private var requestTime = System.currentTimeMillis() / 1000

    private var deviceId: String = ""

    override suspend fun doWork(): Result = coroutineScope {
        // Existing store items mean a user is already present, so no login is attempted.
        if (RepositoryProvider.hasStoreItems()) return@coroutineScope Result.success()
        val authRepo = RepositoryProvider.getAuthRepo()
        // The advertising id lookup blocks, so it runs on the IO dispatcher instead of the
        // worker's own context.
        withContext(Dispatchers.IO) {
            try {
                val adId = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id ?: ""
                // An advertising id made only of zeros, '_' or '-' is treated as unavailable
                val pattern: Pattern = Pattern.compile("^[0_\\-]+$")
                if (adId.isNotEmpty() && !pattern.matcher(adId).matches()) {
                    ReaderUtils.setIdentity(adId)
                    RepositoryProvider.store.setDeviceId(adId)
                    deviceId = adId
                } else {
                    deviceId = ReaderUtils.getInstallId(applicationContext)
                }
                requestTime = System.currentTimeMillis()
                // The hash covers requestTime, so the login call must receive this exact
                // requestTime alongside it.
                deviceId = Md5Utils.getMD5(deviceId + "wghxlb2p" + requestTime)
            } catch (e: Exception) {
                ReaderUtils.getInstallId(applicationContext).also {
                    requestTime = System.currentTimeMillis()
                    deviceId = Md5Utils.getMD5(it + "wghxlb2p" + requestTime)
                }
            }
        }
        // The store count is checked again here because the earlier check used a different test.
        if (RepositoryProvider.getStoreCount() <= 0) {
            val throwable = authRepo.loginWithUUID(requestTime, deviceId, 0)
                .doOnSuccess {
                    SensorsAnalytics.loginUser(appContext, it.userId)
                }
                .ignoreElement()
                .blockingGet()
            // On failure the login time is not stored and no broadcast is sent.
            if (throwable != null) return@coroutineScope Result.failure()
            authRepo.setLoginTime(System.currentTimeMillis())
            AppUtils.sendUserLoginBroadcast(applicationContext)
        }
        Result.success()
    }
}
