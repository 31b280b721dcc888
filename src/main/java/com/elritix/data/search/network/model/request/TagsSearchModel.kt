/*
 * A Moshi request model with no properties, carrying no data.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TagsSearchModel
