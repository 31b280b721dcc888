package model

/**
 * A dedicated coupon: the book it applies to and the event that grants it.
 */
data class CouponInfo(
    val book: DedicatedBookInfo,
    val event: DedicatedEventInfo
)
