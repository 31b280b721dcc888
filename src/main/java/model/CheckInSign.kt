package model

/**
 * The seven check-in days with today's and tomorrow's rewards (the typed twin of
 * app.model2.WelfareSign), and the user's vouchers.
 */
data class CheckInSign(
    val days: List<CheckInDay>,
    val bgCover: String,
    val todayPremium: String,
    val tomorrowPremium: String,
    val todayDate: String,
    val vouchers: Long = 0,
)
