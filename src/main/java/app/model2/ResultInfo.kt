/*
 * A plain value of a code, texts, type, level, flag and url.
 */
package app.model2

data class ResultInfo(
    val code: Int,
    val title: String,
    val desc: String,
    val type: Int,
    val level: Int,
    val flag: Int,
    val url: String
)
