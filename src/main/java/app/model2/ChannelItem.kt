package app.model2

/**
 * A tab of the featured page. The fixed home tab is ChannelItem("home", "Home").
 * @property type "1" marks the featured channel
 */
data class ChannelItem(
    val id: String,
    val name: String,
    val type: String = "",
    val tag: String = ""
)
