/*
 * Checks the cache-first rules of the store's emitters. A fresh cache answers without asking the
 * server, while a forced call fetches again. When offline, a stale cache is still emitted unless
 * the call is forced, and the home feed completes without values. offline() builds a second
 * CoreStore whose client targets a closed port. The last test checks that the new-reader block of
 * the home feed depends on the signed-in user's registration time.
 */
package com.elritix.data

import app.model.UserEntity
import com.elritix.common.network.ApiClient
import io.reactivex.Flowable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ApiServer
import java.util.concurrent.TimeUnit

/** The rules the store's cache-first emitters state, and the new-reader rule of the home feed. */
@RunWith(RobolectricTestRunner::class)
class StoreCacheTest {
    private val store = DataTest.coreStore()
    private val shop = StoreDataRepository(store)
    private val recommend = RecommendRepository(store)

    /**
     * Collects every emission until completion. A source that emitted the cache and then the
     * server's answer would give two items, so one-element lists show a single emission.
     */
    private fun <T> Flowable<T>.all(): List<T> = toList().blockingGet()

    /**
     * test().awaitDone waits up to 10 s and records values, errors and completion, so failures can
     * be asserted instead of thrown.
     */
    private fun channels(repository: StoreDataRepository, force: Boolean) = repository.getChannelList(force).test().awaitDone(10, TimeUnit.SECONDS)

    /** A CoreStore whose server can't be reached, over the same preferences and database. */
    private fun offline(): CoreStore {
        val url = System.getProperty("app.api.url")
        // The ApiClient built inside the try block points at port 1. The finally block puts the
        // URL back even if construction throws, so later stores reach the server again.
        System.setProperty("app.api.url", "http://127.0.0.1:1/")
        try {
            return CoreStore(RuntimeEnvironment.getApplication(), ApiClient())
        } finally {
            System.setProperty("app.api.url", url)
        }
    }

    @Test
    fun channelListIsServedFromAFreshCacheAndRefetchedWhenForced() {
        val first = shop.getChannelList(false).all().map { list -> list.list.map { it.name } }
        // With no section stored the list has five channels, with Fantasy appearing twice.
        assertEquals(listOf(listOf("Fantasy", "Sci-Fi", "Mystery", "Romance", "Fantasy")), first)

        // Renames the channel on the server only; the unforced call below still returns the old
        // names.
        ApiServer.data.list("channels")[0]["name"] = "Magic"

        assertEquals(first, shop.getChannelList(false).all().map { list -> list.list.map { it.name } })
        assertEquals(listOf("Magic"), shop.getChannelList(true).all().map { it.list[0].name })
    }

    @Test
    fun offlineChannelListFallsBackToAStaleCacheUnlessForced() {
        val offline = StoreDataRepository(offline())
        // Nothing is cached yet, so the offline call fails without emitting.
        channels(offline, false).assertNoValues().assertError(Exception::class.java)

        shop.getChannelList(false).blockingFirst()
        // six minutes old: past the five-minute window (section -1 and no language stored)
        store.preferences.putLong(System.currentTimeMillis() - 360_000, "discover_channel_time_-1_")

        // The cache is now six minutes old. The offline call can't refresh it, emits the stale
        // list once and completes.
        channels(offline, false).assertValueCount(1).assertComplete()
        // A forced call skips the cache, so offline it only fails.
        channels(offline, true).assertNoValues().assertError(Exception::class.java)
        // the home feed's source instead turns any failure into completion once something is cached
        shop.getNewTypeStoreRecommend(1, false, 0).blockingFirst()
        StoreDataRepository(offline()).getNewTypeStoreRecommend(1, true, 0).test().awaitDone(10, TimeUnit.SECONDS).assertNoValues().assertComplete()
    }

    @Test
    fun freshCachesAnswerWithoutAskingTheServer() {
        val rank = RankDataRepository(store)
        val reads = {
            listOf(
                shop.getNewTypeStoreRecommend(1, false, 0).all().map { it[0].books[0].name },
                shop.getExclusiveRecommend("201", null, false).all().map { it[0].books[0].name },
                recommend.getRecommendWithCache("open_new_user_books", null, null).all().map { it.books[0].name },
                rank.listRankingTabWithCache2(1).all().map { it.list[0].rankTypeTitle },
                recommend.getNewGenre(1).all().map { it.list[0].list[0].name },
            )
        }
        // Each of the five reads returns a one-element list; the home feed's first book is The
        // Ninth Gate.
        val first = reads()
        assertEquals(listOf("The Ninth Gate"), first[0])

        // Renames books, ranking tabs and genres on the server; identical reads afterwards show
        // that none of the five sources went to the server.
        ApiServer.data.list("books").forEach { it["name"] = "Renamed" }
        ApiServer.data.list("rank_tabs").forEach { it["name"] = "Renamed" }
        ApiServer.data.list("genres").forEach { it["name"] = "Renamed" }

        assertEquals(first, reads())
    }

    @Test
    fun newReaderBlockIsOfferedOnTheFirstDayOnly() {
        val newReaders = { "Free for new readers" in shop.getNewTypeStoreRecommend(1, false, 1).blockingFirst().map { it.name } }
        // In seconds, matching regTime.
        val now = System.currentTimeMillis() / 1000
        // With no user signed in the block is offered.
        assertTrue(newReaders())

        signIn(1001, now - 60)
        // A user registered 60 s ago still sees the block; one registered 2 days (172800 s) ago
        // does not.
        assertTrue(newReaders())

        signIn(1002, now - 2 * 86400)
        assertFalse(newReaders())
    }

    /** A signed-in user (the server keeps reg_time in seconds, as it sends it). */
    private fun signIn(uid: Int, regTime: Long) {
        store.database.saveUser(
            UserEntity(uid, "Reader", "", "", "", 1, regTime, 0, 0, 0, 0, 0, 0, false, false, 6, "token-$uid", null, 0, 0, false)
        )
        val until = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the store to switch to this user, then asserts it did.
        while (store.userId != uid && System.currentTimeMillis() < until) Thread.sleep(10)
        assertEquals(uid, store.userId)
    }
}
