/*
 * Gives this package the search package's AuthorModel under one name.
 */
package com.elritix.data.network.model

typealias AuthorModel = com.elritix.data.search.network.model.AuthorModel
