/*
 * One reading-log entry decoded by Moshi. cover is its only nullable field; every other key left
 * out decodes as zero or an empty string.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadLogItemModel(
    val id: Int = 0,
    val bookName: String = "",
    val chapterId: Int = 0,
    val chapterName: String = "",
    val progress: Int = 0,
    val pageIndex: Int = 0,
    val readTime: Long = 0L,
    val cover: ImageModel? = null,
    val lastChapterId: Int = 0,
    val duration: Int = 0,
    val flag: Int = 0,
)
