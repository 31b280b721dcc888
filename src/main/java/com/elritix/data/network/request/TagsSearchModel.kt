/*
 * Gives this package the search module's TagsSearchModel under the same name.
 */
package com.elritix.data.network.request

typealias TagsSearchModel = com.elritix.data.search.network.model.request.TagsSearchModel
