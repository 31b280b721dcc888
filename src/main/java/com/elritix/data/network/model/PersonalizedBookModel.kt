package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedBookModel(
    val books: List<BookModel> = emptyList(),
)
