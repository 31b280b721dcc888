/*
 * A channel keyed by a numeric id, unlike ChannelItem's text ids, with name and cover.
 */
package app.model2

data class Channel(
    val id: Int,
    val type: Int,
    val name: String,
    val cover: String
)
