/*
 * A whole reply envelope with code, msg and data; data defaults to an empty Data, so it reports
 * chapter 0, type 0 and success false when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComplaintChapterModel(
    val code: Int = 0,
    val msg: String = "",
    val data: Data = Data(),
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val chapterId: Int = 0,
        val type: Int = 0,
        val success: Boolean = false,
    )
}
