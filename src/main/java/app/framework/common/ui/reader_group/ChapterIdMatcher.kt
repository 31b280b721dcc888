/*
 * Predicate that keeps only the chapter whose id equals the given id.
 */
package app.framework.common.ui.reader_group

import model.ChapterItem

internal class ChapterIdMatcher(
    private val chapterId: Int
) : (ChapterItem) -> Boolean {
    override fun invoke(it: ChapterItem) = it.id == chapterId
}
