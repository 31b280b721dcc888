package app.model2

/**
 * The payload of a coupon popup; nothing reads its content yet.
 */
class CouponData
