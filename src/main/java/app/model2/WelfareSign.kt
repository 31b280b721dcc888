/*
 * Holds an untyped welfareList plus a cover, with premium and date values kept as strings.
 */
package app.model2

data class WelfareSign(
    val welfareList: List<Any>,
    val bgCover: String,
    val todayPremium:String,
    val tomorrowPremium:String,
    val todayDate:String
)
