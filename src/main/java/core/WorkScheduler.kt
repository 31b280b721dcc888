package core

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.ViewFinder
import java.util.UUID

/**
 * Starts the app's background workers (group.deny.app.data.worker) by class name, each as unique
 * one-time work.
 */
object WorkScheduler {
    private const val WORKER_PACKAGE = "group.deny.app.data.worker."

    /** Extra input every request carries (set once the user agrees to the privacy terms). */
    private val commonParams = mutableMapOf<String, Any?>()

    fun setCommonParams(params: Map<String, Any?>) {
        commonParams.clear()
        commonParams.putAll(params)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun buildWorkRequest(workerName: String, data: Data?): OneTimeWorkRequest {
        val workerClass = Class.forName(
            if ('.' in workerName) workerName else WORKER_PACKAGE + workerName
        ) as Class<out ListenableWorker>
        val input = Data.Builder().putAll(commonParams).apply { data?.let { putAll(it) } }.build()
        return OneTimeWorkRequest.Builder(workerClass)
            .setInputData(input)
            .build()
    }

    @JvmStatic
    fun enqueueUniqueWork(
        workerName: String,
        data: Data?,
        workManager: WorkManager,
        uniqueName: String,
        policy: ExistingWorkPolicy,
    ): UUID {
        val request = buildWorkRequest(workerName, data)
        workManager.enqueueUniqueWork(uniqueName, policy, request)
        return request.id
    }

    /**
     * Signs the device in (UuidLoginWorker) unless that work is already pending; returns the id of
     * the request to watch.
     */
    @JvmStatic
    fun startLoginWork(): UUID {
        val workManager = ViewFinder.workManager
        workManager.getWorkInfosForUniqueWork("UuidLoginWorker").get()
            .firstOrNull { !it.state.isFinished }
            ?.let { return it.id }
        return enqueueUniqueWork("UuidLoginWorker", null, workManager, "UuidLoginWorker", ExistingWorkPolicy.KEEP)
    }
}
