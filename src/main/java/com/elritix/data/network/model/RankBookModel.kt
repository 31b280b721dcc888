/*
 * One book row of a ranking list, decoded from JSON by a Moshi-generated adapter. Any key the
 * server leaves out falls back to its default, so empty strings and zeros stand for missing
 * values.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

/**
 * coverImage is the only nullable field. A JSON null in any other field makes the generated
 * adapter throw instead of using the default.
 */
@JsonClass(generateAdapter = true)
data class RankBookModel(
    val id: Int = 0,
    val sectionId: Int = 0,
    val name: String = "",
    val author: String = "",
    val tags: String = "",
    val label: String = "",
    val className: String = "",
    val coverImage: ImageModel? = null,
    val score: Float = 0f,
    val wordCount: Int = 0,
    val status: Int = 0,
    val subclassName: String = "",
    val bookTag: String = "",
    val totalPv: String = "",
    val rank: Int = 0,
    val trend: Int = 0,
    val lastTime: Long = 0L,
    val vipLabel: Int = 0,
    val intro: String = "",
    val extra: String = "",
)
