package reader.chapter

import com.elritix.domain.model.ChapterDetail
import text.layout.TextLayout

/**
 * A chapter as the reader holds it: its id, its neighbours' ids (null or -1 when there is none)
 * and, once loaded, its detail. Items that carry text split it into words ([prepareText]) and lay it out
 * into pages ([layoutPages]) for a layout; [itemChapterId] is the chapter id they stand for.
 */
abstract class ChapterBase(
    open val chapterId: Int = -1,
    val prevChapterId: Int? = null,
    val nextChapterId: Int? = null,
    val detail: ChapterDetail? = null
) {
    open fun prepareText(layout: TextLayout, breakWords: Boolean) {}

    open fun layoutPages(layout: TextLayout) {}

    open fun itemChapterId(): Int? = chapterId
}
