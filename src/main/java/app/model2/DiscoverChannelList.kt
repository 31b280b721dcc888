/*
 * Wraps a read-only list of ChannelItem entries in a data class.
 */
package app.model2

data class DiscoverChannelList(
    val list: List<ChannelItem>
)
