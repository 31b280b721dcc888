/*
 * Keeps the SystemDataRepository for the splash screen, and on creation queues the
 * ShieldChapterWorker job under that unique name.
 */
package app.framework.common.app.splash

import androidx.lifecycle.ViewModel
import androidx.work.ExistingWorkPolicy
import com.elritix.data.SystemDataRepository
import app.util.ViewFinder
import core.WorkScheduler

class SplashViewModel( repo: SystemDataRepository) : ViewModel() {
    val repository : SystemDataRepository = repo
    init {
        // With ExistingWorkPolicy.REPLACE, any queued job under the same name is replaced by this
        // one.
        WorkScheduler.enqueueUniqueWork(
            "ShieldChapterWorker",
            null,
            ViewFinder.workManager,
            "ShieldChapterWorker",
            ExistingWorkPolicy.REPLACE
        )

    }
}
