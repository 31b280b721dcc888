/*
 * A titled BookModel list. It is a plain class, so it has no copy or value-based equals.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UpdateBookListModel(
    val title: String = "",
    val list: List<BookModel> = emptyList(),
    val total: Int = 0,
)
