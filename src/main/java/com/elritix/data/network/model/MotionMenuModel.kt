package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MotionMenuModel(
    val jump: String = "",
)
