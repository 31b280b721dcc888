/*
 * Gives this package the search module's SearchFilterModel under the same name.
 */
package com.elritix.data.network.model

typealias SearchFilterModel = com.elritix.data.search.network.model.SearchFilterModel
