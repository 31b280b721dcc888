/*
 * Gives this package the search module's SearchBookModel under the same name.
 */
package com.elritix.data.network.model

typealias SearchBookModel = com.elritix.data.search.network.model.SearchBookModel
