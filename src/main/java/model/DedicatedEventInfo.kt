/*
 * The event that grants a CouponInfo: its id, start time and end time.
 */
package model

data class DedicatedEventInfo(
    val id: Int,
    val startTime: Long,
    val endTime: Long
)
