/*
 * A book record with reason and description strings; all four fields have defaults when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TortBookInfoModel(
    val id: Int = 0,
    val name: String = "",
    val reason: String = "",
    val description: String = "",
)
