package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedBookModel(
    val books: List<BookModel> = emptyList(),
    val boards: List<PersonalizedBoardModel> = emptyList(),
)

/** A personalized board: the board with its books, its title and its 1-based place in the feed. */
@JsonClass(generateAdapter = true)
data class PersonalizedBoardModel(
    val board: StoreRecommendModel? = null,
    val title: String = "",
    val position: Int = 0,
)
