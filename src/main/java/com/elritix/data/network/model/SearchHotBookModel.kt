/*
 * Gives this package the search module's SearchHotBookModel under the same name.
 */
package com.elritix.data.network.model

typealias SearchHotBookModel = com.elritix.data.search.network.model.SearchHotBookModel
