/*
 * Makes the search package's PlaceholderListModel available under this package through a
 * typealias.
 */
package com.elritix.data.network.model

typealias PlaceholderListModel = com.elritix.data.search.network.model.PlaceholderListModel
