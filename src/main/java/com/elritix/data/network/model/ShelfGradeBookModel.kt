/*
 * A book offered for grading from the shelf. cover is non-null and defaults to an empty
 * ImageModel, so a JSON null cover makes decoding fail.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelfGradeBookModel(
    val bookId: Int = 0,
    val bookName: String = "",
    val authorName: String = "",
    val cover: ImageModel = ImageModel(),
    val score: Float = 0f,
    val intro: String = "",
    val label: String = "",
)
