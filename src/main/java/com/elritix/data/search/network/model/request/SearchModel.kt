/*
 * JSON search request: page must be given, keyword defaults to empty, and every other filter stays
 * null unless set.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchModel(
    val page: Int,
    val keyword: String = "",
    val authorId: String? = null,
    val excludeSexs: IntArray? = null,
    val orderCol: String? = null,
    val categoryId: String? = null,
    val statusId: String? = null,
    val tagId: String? = null,
    val wordBegin: Int? = null,
    val wordEnd: Int? = null,
    val sex: Int? = null,
    val limitNum: Int? = null,
)
