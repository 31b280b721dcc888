/*
 * Gives this package the search module's SearchHotModel under the same name.
 */
package com.elritix.data.network.model

typealias SearchHotModel = com.elritix.data.search.network.model.SearchHotModel
