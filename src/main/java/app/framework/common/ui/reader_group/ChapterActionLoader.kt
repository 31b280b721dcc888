/*
 * Answers any chapter request with a load of chapter id 0 at page 0, without unlock, using the
 * book's title.
 */
package app.framework.common.ui.reader_group

import chapter.ChapterRequest
import chapter.ChapterState
import gd.x_2

internal class ChapterActionLoader(
    private val model: BookReaderViewModel
) : (ChapterRequest) -> x_2<out ChapterState> {
    /**
     * The request argument is not read, so every request gives the same load call.
     */
    override fun invoke(it: ChapterRequest): x_2<out ChapterState> {
        return model.loadChapter(0, false, 0, 0, false, model.bookTitle)
    }
}
