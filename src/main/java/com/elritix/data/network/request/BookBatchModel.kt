package com.elritix.data.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookBatchModel(val bookIds: List<Int> = emptyList())
