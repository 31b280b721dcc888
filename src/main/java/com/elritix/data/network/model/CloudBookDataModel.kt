/*
 * The cloud shelf reply: a migration flag and the shelf entries, typed as BaseBookShelfModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass
import db.BaseBookShelfModel

@JsonClass(generateAdapter = true)
data class CloudBookDataModel(
    val isMigration: Boolean = false,
    val books: List<BaseBookShelfModel> = emptyList(),
)
