package model

/**
 * A dedicated coupon: the book it applies to and the event that grants it. Once claimed, the
 * book's last page offers to start reading the coupon's book.
 */
data class CouponInfo(
    val book: DedicatedBookInfo,
    val event: DedicatedEventInfo,
    var isClaimed: Boolean = false
) {
    val startReading: Boolean get() = isClaimed
}
