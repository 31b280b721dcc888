package app.framework.common.app.login

import group.deny.app.util.Marker
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import y6.d_2
import y6.h_2

/**
 * Completion listener whose [kind] picks the behaviour: 0 releases a latch, 1 resumes with the
 * result or an empty string, any other value forwards the outcome to a cancellable continuation.
 */
class CompletionCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : d_2, Marker {
    /**
     * Each cast is unchecked, so a target that does not match the kind throws ClassCastException
     * only when the callback fires.
     */
    @Suppress("UNCHECKED_CAST")
    override fun d(request: h_2) {
        when (kind) {
            // The request is not inspected; waiters are released on success and failure alike.
            0 -> (target as CountDownLatch).countDown()
            1 -> {
                // Never resumes with a failure: when l() is false the caller gets an empty string
                // instead of h().
                if (request.l()) {
                    (target as Continuation<Any?>).resumeWith(Result.success(request.h()))
                } else {
                    (target as Continuation<Any?>).resumeWith(Result.success(""))
                }
            }
            else -> {
                // A non-null throwable takes precedence; j() is consulted only when g() returns
                // null.
                val throwable = request.g()
                if (throwable == null) {
                    if (request.j()) {
                        (target as CancellableContinuation<Any?>).cancel(null)
                    } else {
                        (target as CancellableContinuation<Any?>).resumeWith(Result.success(request.h()))
                    }
                } else {
                    (target as CancellableContinuation<Any?>).resumeWith(Result.failure(throwable))
                }
            }
        }
    }
}
