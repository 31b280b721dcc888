/*
 * Sends an "unlock_content" analytics event when a chapter is ready after an unlock, with book and
 * chapter ids, code, price and first-locked and last-chapter flags.
 */
package app.framework.common.ui.reader_group

import group.deny.app.analytics.SensorsAnalytics
import org.json.JSONObject
import reader.chapter.ChapterReady

internal object ChapterUnlockedHandler :(ChapterReady) -> Unit {
    override fun invoke(it: ChapterReady) {
        val bookId = it.bookId
        val item = it.content
        // True for a vip chapter whose previous chapter is missing or free, e.g. vip 1 after vip
        // 0.
        val isFirst = item.vip == 1 && (item.prevChapter == null || item.prevChapter?.vip == 0)
        val isEnd = item.nextChapter == null
        val chapterCode = item.chapterCode
        val chapterId = item.id.toString()

        JSONObject().apply {
            put("book_id", bookId)
            put("is_first_locked", isFirst)
            put("is_last_chapter", isEnd)
            put("chapter_code", chapterCode)
            put("chapter_id", chapterId)
            put("is_batch", false)
            put("price", it.unlockPrice)
            put("\$is_first_time", true)
            SensorsAnalytics.track("unlock_content", this)
        }
    }
}
