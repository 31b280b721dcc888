package model

/** One day of the check-in week: its date, "signed" once checked in, and the vouchers it gives. */
data class CheckInDay(
    val date: String,
    val status: String,
    val premium: Int,
)
