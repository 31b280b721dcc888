/*
 * Holds a loaded chapter with its book id, unlock price, unlock flag and content, passing
 * neighbouring chapter ids to ChapterBase.
 */
package reader.chapter

import com.elritix.domain.model.ChapterDetail

data class ChapterReady(
    val bookId: String,
    override val chapterId: Int,
    val unlockPrice: Int,
    val actualUnlock: Boolean,
    val content: ChapterDetail,
    private val preChapterId: Int?,
    private val nextId: Int?
) : ChapterBase(chapterId, preChapterId, nextId, content)
