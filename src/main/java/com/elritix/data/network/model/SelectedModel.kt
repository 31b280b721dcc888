package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

/**
 * The fields of app.model2.Selected.
 */
@JsonClass(generateAdapter = true)
data class SelectedModel(
    val type: String = "",
    val bookId: String = "",
    val desc: String = "",
    val title: String = "",
    val sectionType: Int = 0,
    val cover: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val subclassName: String = "",
    val adType: String = "",
    val adLink: String = "",
    val readNum: Int = 0,
    val like: Int = 0,
    val bookCover: ImageModel? = null,
)
