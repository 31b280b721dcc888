/*
 * A limited-free book entry that carries both its own id and a bookId; cover may be null.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LimitedFreeBookModel(
    val id: Int = 0,
    val bookId: Int = 0,
    val name: String = "",
    val cover: ImageModel? = null,
)
