/*
 * Gives this package the search module's SearchByBookNameModel under the same name.
 */
package com.elritix.data.network.request

typealias SearchByBookNameModel = com.elritix.data.search.network.model.request.SearchByBookNameModel
