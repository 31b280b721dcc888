/*
 * The book a CouponInfo applies to: title, id, cover, author and score.
 */
package model

data class DedicatedBookInfo(
    val title: String,
    val id: Int,
    val cover: String,
    val author: String,
    val score: Float
)
