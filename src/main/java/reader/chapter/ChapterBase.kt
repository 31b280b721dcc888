package reader.chapter

import com.elritix.domain.model.ChapterDetail
import text.layout.TextLayout

/**
 * A chapter as the reader holds it: its id, its neighbours' ids (null or -1 when there is none)
 * and, once loaded, its detail. Items that carry text split it into words ([i]) and lay it out
 * into pages ([h]) for a layout; [w] is the chapter id they stand for.
 */
abstract class ChapterBase(
    open val chapterId: Int = -1,
    val prevChapterId: Int? = null,
    val nextChapterId: Int? = null,
    val detail: ChapterDetail? = null
) {
    open fun i(layout: TextLayout, breakWords: Boolean) {}

    open fun h(layout: TextLayout) {}

    open fun w(): Int? = chapterId
}
