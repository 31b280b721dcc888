/*
 * Chapter-download tip: discount and count as Ints, plus its display text.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TipsChapterDownloadModel(
    val discount: Int = 0,
    val text: String = "",
    val count: Int = 0,
)
