package domain

import app.model2.StoreRecommend

/**
 * A topic page: its title and the store blocks under it.
 */
data class TopicRecommend(
    val title: String,
    val list: List<StoreRecommend>
)
