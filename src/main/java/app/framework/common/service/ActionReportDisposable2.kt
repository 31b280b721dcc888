package app.framework.common.service

import io.reactivex.internal.operators.observable.d0_2
import mc.e_2
import mc.n_2
import mc.q_2

// Pairs each failure with the attempts 1 to 3 and delays the retry by that many seconds.
internal object ActionReportDisposable2 : (n_2<*>) -> q_2<*> {

    // Keeps the attempt number and drops the error.
    fun retryCount(error: Throwable, attempt: Int): Int = attempt

    /**
     * With attempts 1 to 3, at most three retries follow, waiting 1, 2 and 3 seconds.
     */
    override fun invoke(attempts: n_2<*>): q_2<*> {
        // With these constants the sum is 3, so this never throws.
        if (1L + 2 > Int.MAX_VALUE) {
            throw IllegalArgumentException("Integer overflow")
        }
        val range = d0_2()
        val zipper = j9.c_2(RetryAttemptZipper(), 22)
        val bufferSize = e_2.c
        val sources = arrayOf<q_2<*>>(attempts, range)
        io.reactivex.internal.functions.c_2.c(bufferSize, "bufferSize")
        val zipped = io.reactivex.internal.operators.observable.e_2(sources, zipper, bufferSize, 1)
        val delay: (Int) -> q_2<*> = ActionReportDelay
        return zipped.a({ attempt -> delay(attempt as Int) }, Int.MAX_VALUE)
    }
}
