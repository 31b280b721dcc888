package group.deny.app.data.worker

import androidx.work.ExistingWorkPolicy
import app.util.ViewFinder
import core.WorkScheduler

/** Work the other version's screens start after the user's actions. */
object WorkerHelper {
    /**
     * The app was shared: the server marks the share benefit done (FinishBenefitsWorker), as the
     * Mine tab's share does; a repeated share replaces a pending run.
     */
    @JvmStatic
    fun onShared() {
        WorkScheduler.enqueueUniqueWork(
            "FinishBenefitsWorker", null, ViewFinder.workManager, "FinishBenefitsWorker", ExistingWorkPolicy.REPLACE
        )
    }
}
