/*
 * A Moshi model with no properties; parsed instances hold no data.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchHotModel
