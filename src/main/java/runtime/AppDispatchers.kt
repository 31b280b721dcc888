package runtime

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The coroutine dispatchers the app runs its background work on (set by MiniNovelApp at start),
 * and the job its application-wide scopes are built with.
 */
object AppDispatchers {
    var ioProvider: () -> CoroutineDispatcher = { Dispatchers.IO }
    var defaultProvider: () -> CoroutineDispatcher = { Dispatchers.Default }

    /** A job whose children fail alone, so one failed task does not cancel the others. */
    fun newJob(): Job = SupervisorJob()
}
