package model

/**
 * A task of the rewards page. status is "hang_in_the_air" while it is to be done, "receive" once
 * its reward can be claimed and "already_received" after. A pending task opens deepLink, else link,
 * else the screen its action names ("share" shares the app).
 */
data class DailyItem(
    val id: Int,
    val title: String,
    val desc: String,
    val premium: Int,
    val status: String,
    val action: String,
    val deepLink: String,
    val link: String,
    val category: String,
) {
    val taskState: String get() = status
}
