package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** The SNS accounts bound to the signed-in user. */
@JsonClass(generateAdapter = true)
class BindAccountModel(
    val accounts: List<BindAccountItemModel> = emptyList(),
)

/** One bound account: its platform (google, facebook, line, apple) and its name there. */
@JsonClass(generateAdapter = true)
class BindAccountItemModel(
    val type: String = "",
    val account: String = "",
)
