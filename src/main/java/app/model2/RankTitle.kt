package app.model2

/**
 * A ranking tab of a store block. selected and page change as the user switches tabs and pages;
 * they are outside the constructor, so equality ignores them.
 */
data class RankTitle(
    val id: Int,
    val title: String,
    val desc: String
) {
    var selected = false
    var page = 1
}
