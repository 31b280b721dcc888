package bc

import app.model2.BookCover

/**
 * One book of the unlock records: the whole book (entireSubscription) or costNum chapters,
 * paid with coinCost coins and bonusCost bonus; time is in seconds.
 */
data class CostBook(
    val bookId: Int,
    val bookName: String,
    val cover: BookCover?,
    val entireSubscription: Boolean,
    val costNum: Int,
    val coinCost: Int,
    val bonusCost: Int,
    val time: Long
)
