/*
 * Predicate that keeps only the catalog chapter whose id equals the content's id.
 */
package app.framework.common.ui.reader_group

import model.ChapterContent
import model.ChapterItem

internal class ContentIdMatcher(
    private val content: ChapterContent
) : (ChapterItem) -> Boolean {
    override fun invoke(chapter: ChapterItem) = chapter.id == content.id
}
