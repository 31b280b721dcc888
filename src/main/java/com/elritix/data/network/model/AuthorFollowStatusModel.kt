/*
 * An author with a followed flag; author defaults to an empty AuthorModel.
 */
package com.elritix.data.network.model

import com.elritix.data.search.network.model.AuthorModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorFollowStatusModel(
    val author: AuthorModel = AuthorModel(),
    val followed: Boolean = false,
)
