/*
 * Sends install-referrer strings from two sources to the tracking repository, tagged "google" or
 * "facebook". A child coroutine on the IO dispatcher waits on the Play install referrer service.
 * Meanwhile the worker's own coroutine reads the Facebook or Instagram referrer content provider.
 * If the Facebook-side report fails, the worker returns failure. Otherwise it waits for the Play
 * job and then succeeds.
 */
package group.deny.app.data.worker

import android.content.Context
import android.net.Uri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.installreferrer.api.InstallReferrerClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import referrer.InstallReferrerResumeListener
import kotlin.coroutines.resume

/**
 * 回传 InstallReferrer 到服务端
 */
class ReportInstallReferrerWorker(context: Context, params: WorkerParameters) :
  CoroutineWorker(context, params) {

  override suspend fun doWork(): Result = coroutineScope {
    // This child job runs at the same time as the content-provider lookup below, and it is joined
    // only at the end.
    val deferred = launch {
      val context = applicationContext
      withContext(Dispatchers.IO) {
        // The cancellable form ends the wait if the worker is cancelled.
        val referrer = suspendCancellableCoroutine<String?> { continuation ->
          if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            // Google Play 服务不可用时以空值结束，避免一直挂起
            continuation.resume("")
            return@suspendCancellableCoroutine
          }
          val build = InstallReferrerClient.newBuilder(context).build()
          try {
            // The connection result arrives later through the listener, which is given the
            // continuation and the client.
            build.startConnection(InstallReferrerResumeListener(continuation, build))
          } catch (e: Exception) {
            e.message
            // The listener may already have resumed the continuation, and resuming twice throws
            // IllegalStateException.
            if (continuation.isActive) {
              continuation.resume("")
            }
          }
        }
        if (referrer!!.isNotEmpty()) {
          // blockingGet parks this IO thread until the report completes; its returned error is not
          // used here.
          RepositoryProvider.getTrackingRepo().reportInstallReferrerV2(referrer, "google").ignoreElement().blockingGet()
        }
      }
    }
    var installReferrer: String? = null
    try {
      // The Facebook provider is checked first, and Instagram only when it is absent; both append
      // the same app id as the path. With neither installed, uri is null and no Facebook report is
      // sent.
      val uri: Uri? = when {
        applicationContext.packageManager.resolveContentProvider(
          "com.facebook.katana.provider.InstallReferrerProvider",
          0
        ) != null -> {
          Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/" + applicationContext.getString(R.string.facebook_app_id))
        }

        applicationContext.packageManager.resolveContentProvider(
          "com.instagram.contentprovider.InstallReferrerProvider",
          0
        ) != null ->
          Uri.parse("content://com.instagram.contentprovider.InstallReferrerProvider/" + applicationContext.getString(R.string.facebook_app_id))

        else -> null
      }
      uri?.let {
        applicationContext.contentResolver.query(
          it, arrayOf(
            "install_referrer",
            "is_ct",
            "actual_timestamp"
          ), null, null, null
        )?.use { cursor ->
          installReferrer = if (cursor.moveToFirst()) {
            // getColumnIndex gives -1 for a missing column, and getString then throws into the
            // catch below.
            cursor.getString(cursor.getColumnIndex("install_referrer"))
          } else null
        }
      }
    } catch (e: Exception) {
      // ignore
    }
    if (!installReferrer.isNullOrBlank()) {
      val reportInstallReferrer = RepositoryProvider.getTrackingRepo()
        .reportInstallReferrerV2(installReferrer!!, "facebook")
        .ignoreElement()
        .blockingGet()
      // Returns Result.failure() at once. coroutineScope still waits for the Play job before completing.
      if (reportInstallReferrer != null) {
        return@coroutineScope Result.failure()
      }
    }
    // Waits for the Play report so that success is returned only after both sources are handled.
    deferred.join()
    Result.success()
  }
}
