/*
 * A named group of StoreRecommend items, held as one value.
 */
package app.model2

data class RecommendResponse(
    val name: String,
    val items: List<StoreRecommend>
)
