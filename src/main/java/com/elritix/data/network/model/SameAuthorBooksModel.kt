/*
 * Gives this package the search module's SameAuthorBooksModel under the same name.
 */
package com.elritix.data.network.model

typealias SameAuthorBooksModel = com.elritix.data.search.network.model.SameAuthorBooksModel
