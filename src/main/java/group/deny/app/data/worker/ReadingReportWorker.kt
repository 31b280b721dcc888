/*
 * Sends the stored reading record count and the current adjusted time in seconds to the book
 * repository, and skips the call when no records are stored.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import utils.adjustTimestamp

class ReadingReportWorker(cxt: Context, params: WorkerParameters) :
  CoroutineWorker(cxt, params) {
  override suspend fun doWork(): Result = coroutineScope {
    val recordCount = RepositoryProvider.getStoreCount()
    if (recordCount <= 0) {
      return@coroutineScope Result.success()
    }
    // The adjusted milliseconds are divided by 1000 to get whole seconds as Int, so an adjusted
    // 5,250 ms becomes 5.
    val latestStamp = (System.currentTimeMillis().adjustTimestamp() / 1000L).toInt()
    val ret = RepositoryProvider.getBookRepo()
      .reportReadingTime(recordCount, latestStamp, true).ignoreElement().blockingGet()
    if (ret == null) {
      Result.success()
    } else {
      Result.failure()
    }
  }
}
