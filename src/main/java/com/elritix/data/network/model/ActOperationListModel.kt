/*
 * AppPreferenceStore.saveActOperation saves this as JSON per language, book and chapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActOperationListModel(
    val items: List<ActOperationModel> = emptyList(),
    val total: Int = 0,
)
