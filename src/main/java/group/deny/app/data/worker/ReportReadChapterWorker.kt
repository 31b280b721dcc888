/*
 * Sends per-chapter integer values from the work input to the book repository as one map, and asks
 * WorkManager to retry when the report call gives back a non-null value.
 */
package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope

class ReportReadChapterWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {

  override suspend fun doWork(): Result = coroutineScope {
    // LinkedHashMap keeps the input's iteration order.
    val map = LinkedHashMap<String, Int>()
    val keyValueMap = inputData.keyValueMap
    val arrayList = ArrayList<Any?>(keyValueMap.size)
    for (entry in keyValueMap.entries) {
      // Every input value must be an Int, or the cast throws ClassCastException out of doWork.
      map[entry.key] = entry.value as Int
      arrayList.add(entry)
    }
    val reportRead = RepositoryProvider.getBookRepo().reportRead(map).blockingGet()
    // A non-null reportRead result returns Result.retry(). Otherwise the result is Result.success().
    if (reportRead != null) {
      return@coroutineScope Result.retry()
    }
    Result.success()
  }

}
