package app.framework.common.app

import androidx.work.WorkInfo
import app.framework.common.app.history.HistoryActivity
import app.framework.common.app.main.MainActivity
import app.util.ViewFinder
import core.WorkScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import server.ApiServer

/**
 * The shelf and history pulls, as the app starts them, with the API stand-in. (The pushes: the
 * library's delete in LibraryTest, leaving the reader in HistoryTest.)
 */
class WorkerTest : ScreenTest() {
    @Test
    fun theShelfOnTheServerIsPulledOnceTheAppHasStarted() {
        signIn()
        // shelved on another device
        ApiServer.data.list("shelf").add(mutableMapOf("user_id" to READER, "book_id" to 10005, "tid" to "", "name" to "",
            "folder" to "", "order" to 1, "order_file" to 1, "top" to 0))
        launch(MainActivity::class.java)
        viewWithText("Snow in Avalon")
    }

    @Test
    fun historyOnTheServerIsPulledIntoTheHistoryPage() {
        signIn()
        // read on another device
        ApiServer.data.list("read_logs").add(mutableMapOf("user_id" to READER, "book_id" to 10004, "chapter_id" to 50023,
            "chapter_title" to "Chapter 2", "position" to 10, "page_index" to 0, "read_time" to 1765000000, "duration" to 60))
        launch(HistoryActivity::class.java)
        viewWithText("The Ninth Gate")
    }

    @Test
    fun aSecondDeviceSignInWhileTheFirstRunsLetsTheFirstFinish() {
        // the splash's sign-in, then another screen's while it is still pending
        val first = WorkScheduler.startLoginWork()
        WorkScheduler.startLoginWork()
        val done = waitFor { ViewFinder.workManager.getWorkInfosForUniqueWork("UuidLoginWorker").get().singleOrNull()?.takeIf { it.state.isFinished } }
        assertEquals(first to WorkInfo.State.SUCCEEDED, done.id to done.state)
    }
}
