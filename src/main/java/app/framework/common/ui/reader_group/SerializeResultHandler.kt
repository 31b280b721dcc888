/*
 * Handles the serialize lookup. It records the returned chapter id and links the cached chapter at
 * serializeChapterId to it as that chapter's next.
 */
package app.framework.common.ui.reader_group

import model.ChapterIdResult

internal class SerializeResultHandler(private val model: BookReaderViewModel) :
    (ChapterIdResult) -> Unit {

    override fun invoke(result: ChapterIdResult) {
        // An empty chapterId is ignored entirely, so nothing is emitted.
        if (result.chapterId.isNotEmpty()) {
            // toInt throws on a non-numeric id.
            model.serializeId = result.chapterId.toInt()
            model.serializeChapterId?.run {
                // Only an entry already in chapterCache gets its nextId set; a missing entry is
                // skipped.
                model.chapterCache[this.toInt()]?.nextId = model.serializeId
            }
            model.serializeSubject.onNext(result)
        }
    }
}
