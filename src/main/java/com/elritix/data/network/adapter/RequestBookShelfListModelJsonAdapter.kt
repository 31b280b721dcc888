package com.elritix.data.network.adapter

import app.sync.BookShelfSyncItem
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Writes each shelf entry of a sync request as the book or folder it is. An entry read back with a
 * "books" list is a folder.
 */
class RequestBookShelfListModelJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfSyncItem>() {
    private val bookAdapter = moshi.adapter(BookShelfSyncBookModel::class.java)
    private val folderAdapter = moshi.adapter(BookShelfSyncFolderModel::class.java)

    override fun fromJson(reader: JsonReader): BookShelfSyncItem? {
        val value = reader.readJsonValue() as? Map<*, *> ?: return null
        return if (value.containsKey("books")) folderAdapter.fromJsonValue(value) else bookAdapter.fromJsonValue(value)
    }

    override fun toJson(writer: JsonWriter, value: BookShelfSyncItem?) {
        when (value) {
            is BookShelfSyncFolderModel -> folderAdapter.toJson(writer, value)
            is BookShelfSyncBookModel -> bookAdapter.toJson(writer, value)
            else -> writer.nullValue()
        }
    }
}
