package app.framework.common.app.splash

import androidx.lifecycle.ViewModel
import androidx.work.ExistingWorkPolicy
import com.elritix.data.SystemDataRepository
import domain.SystemRepository
import app.bookshelf.AppHelpers
import work.WorkScheduler

class SplashViewModel( repo: SystemDataRepository) : ViewModel() {
    val repository : SystemRepository = repo
    init {
        // Runs each time the view model is created; REPLACE swaps out any pending worker with the
        // same unique name.
        AppHelpers.enqueueUniqueWork(
            "ShieldChapterWorker",
            null,
            WorkScheduler.workManager,
            "ShieldChapterWorker",
            ExistingWorkPolicy.REPLACE
        )

    }
}
