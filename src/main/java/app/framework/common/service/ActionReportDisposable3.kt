/*
 * This is a function object that takes a BookFinishList and returns nothing, and it holds the
 * ReadingAnalysisService given at construction.
 */
package app.framework.common.service

import app.model2.BookFinishList

internal class ActionReportDisposable3(private val service: ReadingAnalysisService) : (BookFinishList) -> Unit {
    override operator fun invoke(result: BookFinishList) {
        throw NullPointerException()
    }
}
