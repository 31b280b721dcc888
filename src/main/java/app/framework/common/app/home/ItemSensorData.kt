/*
 * Immutable record for one book item: its id and its indexes in the group and the page, plus
 * optional recommendation, ranking, tag and personalization details.
 */
package app.framework.common.app.home

data class ItemSensorData(
    val bookId: String,
    val indexInGroup: Int,
    val indexInPage: Int,
    val recommendIndex: Int? = null,
    val recommendId: String? = null,
    val rankingType: String? = null,
    val rankId: String? = null,
    val rankingScope: String? = null,
    val dataId: String? = null,
    val tag: String? = null,
    val personalized: Boolean = false
)
