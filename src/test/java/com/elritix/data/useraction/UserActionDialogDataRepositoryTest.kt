/*
 * Checks UserActionDialogDataRepository on a UserActionStore that shares the CoreStore's network
 * client and keeps its own database, closed after each test. It covers popups keyed by page and
 * then by action, show times that read 0 until one is stored, and clearing show times by age.
 */
package com.elritix.data.useraction

import app.model2.Book
import app.userpop.data.UserActionPop
import app.userpop.data.UserActionPopActionDetail
import com.elritix.data.DataTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user-action popups through UserActionDialogDataRepository against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserActionDialogDataRepositoryTest {
    private val core = DataTest.coreStore()
    private val store = UserActionStore(RuntimeEnvironment.getApplication(), core.network.client)
    private val repo = UserActionDialogDataRepository(store)

    @After
    fun close() = store.database.close()

    @Test
    fun pagePopupIsNeverShownUntilItsShowTimeIsStored() {
        val pops = repo.getUserActionDialogData().blockingGet().pops
        // Popups are keyed by page name ("home", "reader") and their actions by event ("enter",
        // "exit"); the casts expect those model types.
        val enter = (pops["home"] as UserActionPop).actions["enter"] as UserActionPopActionDetail
        assertEquals("Welcome gift", enter.title)
        assertEquals(listOf(10005, 10010), enter.books.map { (it as Book).id })
        assertTrue((pops["reader"] as UserActionPop).runtime)
        assertEquals("Keep it on your shelf", repo.getUserActionDialogPageData("reader").blockingGet()["exit"]!!.title)

        // No show time is stored yet, so it reads 0.
        assertEquals(0, repo.getUserActionDialogPageShowTime(enter.id).blockingFirst().showTime)
        store.updateShowTime(enter.id, 1234)
        assertEquals(1234, repo.getUserActionDialogPageShowTime(enter.id).blockingFirst().showTime)
    }

    @Test
    fun clearingKeepsTheLast30DaysUnlessAllAreAsked() {
        val now = (System.currentTimeMillis() / 1000).toInt()
        // Times are in seconds: record 1 is 31 days old and record 2 is 29 days old.
        store.updateShowTime(1, now - 31 * 86400)
        store.updateShowTime(2, now - 29 * 86400)
        // With false, only record 1, older than 30 days, is removed; with true, record 2 goes as
        // well.
        repo.deleteShowTimes(false)
        val dao = store.database.userActionDao()
        assertNull(dao.find(1))
        assertNotNull(dao.find(2))
        repo.deleteShowTimes(true)
        assertNull(dao.find(2))
    }
}
