package model

/** One day of the check-in week: its date, "signed" once checked in, and the vouchers it gives. */
data class CheckInDay(
    val date: String,
    val status: String,
    val premium: Int,
) {
    /** The check-in item reads the reward and the status under these names. */
    val c: Int get() = premium
    val d: String get() = status
}
