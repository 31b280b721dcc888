/*
 * Picks which chapter and page to open once the shelf item is ready, and starts loading it.
 */
package app.framework.common.ui.reader_group

import chapter.ChapterState
import gd.x_2
import model.BookShelfItem

internal class ChapterLoadFunction(
    private val model: BookReaderViewModel,
    private val autoSub: Boolean,
    private val unlockSelected: Int
) : (BookShelfItem) -> x_2<out ChapterState> {
    override fun invoke(bookShelfItem: BookShelfItem): x_2<out ChapterState> {
        // When a chapter is already current, it is reloaded at page 0. Id 0 is sent as -1, and
        // unlock is on if either the shelf item or the constructor asks for auto-subscribe.
        return model.currentChapter?.run {
            model.loadChapter(
                this.id.takeIf { it != 0 } ?: -1,
                bookShelfItem.isAutoSub || autoSub,
                0,
                0,
                false,
                unlockSelected = unlockSelected
            )
        } ?: run {
            // Fallback order: initialChapterId if positive (page 0), else lastChapterId if
            // positive with lastPosition, else firstChapterId at page 0. Example: initial 0, last
            // 12, position 5 gives chapter 12, page 5.
            val (chapterId, position) = model.initialChapterId.takeIf { it > 0 }?.let {
                (it to 0)
            } ?: bookShelfItem.lastChapterId.takeIf { it > 0 }?.let {
                (it to bookShelfItem.lastPosition)
            } ?: (bookShelfItem.firstChapterId to 0)
            model.loadChapter(
                id = chapterId.takeIf { it != 0 } ?: -1,
                isUnlock = bookShelfItem.isAutoSub || autoSub,
                pageIndex = position,
                0,
                false,
                unlockSelected = unlockSelected
            )
        }
    }
}
