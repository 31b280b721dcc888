package group.deny.app.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import group.deny.english.injection.RepositoryProvider

/**
 * Fetches the splash operations for the next launch; the first one is kept (SplashActRequestListener)
 * once its image is in Glide's cache, so the splash can show it at once.
 */
class SplashActWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result = try {
        val result = RepositoryProvider.getBenefitsRepo().requestSplashActOperation().blockingGet()
        result.operations.firstOrNull()?.let {
            Glide.with(applicationContext).load(it.image)
                .listener(SplashActRequestListener(RepositoryProvider.getActRepo(), result))
                .preload()
        }
        Result.success()
    } catch (e: Throwable) {
        Result.retry()
    }
}
