package group.deny.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.bumptech.glide.toUserEntity
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.coroutineScope
import app.analytics.AppPreferences

class PushRegisterWorker(
  context: Context,
  params: WorkerParameters
) : CoroutineWorker(context, params) {
  override suspend fun doWork(): Result = coroutineScope {
    val userRepository = RepositoryProvider.getUserRepo()
    val user = userRepository.getCurrentUser()
    // With no current user, or when toUserEntity yields null, no token is sent and the work still
    // succeeds, so it is not retried.
    if (user?.let { it.toUserEntity() } != null) {
      val token = AppPreferences.getString("fcm_token", "")
      val ret = userRepository.putPushToken(token).blockingGet()
      // Only a null result from blockingGet counts as success; any other value fails the work.
      if (ret == null) {
        Result.success()
      } else {
        Result.failure()
      }
    } else {
      Result.success()
    }
  }
}
