package app.model2

/**
 * One reward row of an event: firstText and secondText are rich text, days the reward's duration.
 */
data class DialogEvent(
    val id: Int,
    val firstText: String,
    val imageUrl: String,
    val type: Int,
    val level: Int,
    val days: Int,
    val secondText: String,
    val sort: Int,
    val link: String
)
