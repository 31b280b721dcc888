/*
 * Builds one folder view object for each shelf entity, copying identity, name, order, top flag and
 * creation time from its shelfEntity.
 */
package com.elritix.data

import app.model.BookShelfEntity
import app.model2.ExtendBookShelfFolder

internal object GetBookShelfFolder1 : Function1<List<BookShelfEntity>, List<ExtendBookShelfFolder>> {
    override fun invoke(it: List<BookShelfEntity>): List<ExtendBookShelfFolder> {
        return it.map {
            ExtendBookShelfFolder().apply {
                tId = it.shelfEntity.tId
                folderName = it.shelfEntity.folderName
                order = it.shelfEntity.order
                top = it.shelfEntity.top
                createTime = it.shelfEntity.createTime
                // Each folder starts with no books, unselected and collapsed, whatever the entity
                // holds.
                books = emptyList()
                selected = false
                expanded = false
            }
        }
    }
}
