/*
 * This is a function object from an Int to a b0_2 that holds the ReadingAnalysisService given at
 * construction.
 */
package app.framework.common.service

import mc.b0_2

internal class ActionReportDisposable1(private val service: ReadingAnalysisService) : (Int) -> b0_2<*> {
    override fun invoke(it: Int): b0_2<*> {
        throw NullPointerException()
    }
}
