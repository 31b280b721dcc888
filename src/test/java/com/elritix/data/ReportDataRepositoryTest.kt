/*
 * Checks that chapter reports and web error reports land in the server's "reports" rows, and that
 * reported chapters are also kept in preferences as shielded for their book, in the order they
 * were reported.
 */
package com.elritix.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ApiServer

@RunWith(RobolectricTestRunner::class)
class ReportDataRepositoryTest {
    private val store = DataTest.coreStore()

    @Test
    fun reportedChaptersAreHiddenInTheirBook() {
        val reports = BookReportDataRepository(store)
        // Two reports on book 10001 leave chapters 50002 and 50004 listed both locally and on the
        // server, in the same order.
        assertTrue(reports.reportChapter(10001, 50002, 3).blockingGet().data.success)
        reports.reportChapter(10001, 50004, 3).blockingGet()

        assertEquals(listOf(50002, 50004), store.preferences.getShieldChapters(10001))
        assertEquals(listOf(50002, 50004), ApiServer.data.list("reports").map { it["chapter_id"] })
    }

    @Test
    fun webErrorReportReachesTheServer() {
        IssueReportDataRepository(store).reportWebError("The page is blank", "https://example.com/a", null).blockingGet()

        // The server's reports start empty after the reset, so single() shows the call wrote
        // exactly one row.
        assertEquals("The page is blank", ApiServer.data.list("reports").single()["content"])
    }
}
