/*
 * Gives this package the search module's SearchModel under the same name.
 */
package com.elritix.data.network.request

typealias SearchModel = com.elritix.data.search.network.model.request.SearchModel
