/*
 * Sends a list of book ids to the store repository in the background. doWork reads the ids and
 * calls initDeviceId, which sets the shared timestamp and authToken fields on the IO dispatcher.
 * It then passes both values with the ids and blocks until the call finishes.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.analytics.ReaderUtils
import group.deny.english.injection.RepositoryProvider
import security.Md5Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 个人书籍曝光
 */
class ExposePersonalBooksWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {
    private var authToken: String = ""
    private var timestamp = System.currentTimeMillis() / 1000
    override suspend fun doWork(): Result {
        return coroutineScope {
            // A missing "extra_books" entry, or one not held as an Integer array, sends an empty
            // IntArray instead of failing.
            val books = (inputData.keyValueMap["extra_books"] as? Array<Int>)?.toIntArray() ?: IntArray(0)
            val storeApi = RepositoryProvider.getStoreRepo()
            // Must run before the call below, because it replaces the field's seconds value with
            // the milliseconds timestamp that the token hashes.
            initDeviceId()
            if (storeApi.exposePersonalBooks(books, timestamp, authToken).blockingGet() != null) Result.Failure() else Result.success()
        }
    }

    /**
     * 根据设备标识与时间戳生成鉴权令牌
     */
    private suspend fun initDeviceId() {
        withContext(Dispatchers.IO) {
            try {
                val deviceId = ReaderUtils.getInstallId(applicationContext)
                timestamp = System.currentTimeMillis()
                authToken = Md5Utils.getMD5("${deviceId}YOUR_SALT$timestamp")
            } catch (e: Exception) {
                val deviceId = ReaderUtils.getInstallId(applicationContext)
                timestamp = System.currentTimeMillis()
                authToken = Md5Utils.getMD5("${deviceId}YOUR_SALT$timestamp")
            }
        }
    }
}
