/*
 * Turns an attempt number into a source built for that many seconds, so attempt 3 gives 3 seconds.
 */
package app.framework.common.service

import mc.n_2
import mc.q_2
import uc.e_2
import java.util.concurrent.TimeUnit

internal object ActionReportDelay : (Int) -> q_2<*> {

    //等待时间
    override fun invoke(attempt: Int): q_2<*> = n_2.g(attempt.toLong(), TimeUnit.SECONDS, e_2.b)
}
