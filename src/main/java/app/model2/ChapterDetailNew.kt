package app.model2

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint

/**
 * A chapter with its unlock state. unlockHint and balance are null when the chapter is free.
 */
data class ChapterDetailNew(
    val isPaid: Boolean,
    val sectionId: Int,
    val chapterTitle: String,
    val chapter: ChapterDetail,
    val unlockHint: ChapterUnlockHint?,
    val isLocked: Boolean,
    val chapterCount: Int,
    val balance: Balance?,
    val chapterIndex: Int
)
