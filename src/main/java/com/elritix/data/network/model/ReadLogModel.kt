/*
 * Reading-log record. sectionId is nullable with a null default, so an absent key and a JSON null
 * both leave it null, unlike the Int fields, which fall to zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadLogModel(
    val id: Int = 0,
    val bookName: String = "",
    val chapterId: Int = 0,
    val readTime: Long = 0L,
    val duration: Int = 0,
    val chapterTitle: String = "",
    val position: Int = 0,
    val sectionId: Int? = null,
)
