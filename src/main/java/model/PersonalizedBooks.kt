package model

import app.model2.StoreRecommend

/**
 * The personalized boards the server picked for the home feed; HomeController uses the first.
 */
data class PersonalizedBooks(
    val boards: List<PersonalizedBoard>
)

/**
 * A board with its personalized title and its 1-based place among the feed's boards.
 */
data class PersonalizedBoard(
    val board: StoreRecommend?,
    val title: String,
    val position: Int
)
