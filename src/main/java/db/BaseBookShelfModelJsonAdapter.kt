/*
 * Reads a shelf entry by loading the whole JSON value into a map first, then handing that map to
 * the folder or book adapter. Writing picks the adapter by the value's runtime class instead.
 */
package db

import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi finds this adapter by name for BaseBookShelfModel. An entry with an "items" list is a folder,
 * any other entry a book.
 */
class BaseBookShelfModelJsonAdapter(moshi: Moshi) : JsonAdapter<BaseBookShelfModel>() {
    private val bookAdapter = moshi.adapter(CloudBookShelfModel::class.java)
    private val folderAdapter = moshi.adapter(CloudBookShelfFolderModel::class.java)

    override fun fromJson(reader: JsonReader): BaseBookShelfModel? {
        // A JSON value that is not an object, such as an array or null, reads as null instead of
        // failing.
        val value = reader.readJsonValue() as? Map<*, *> ?: return null
        // Only the key's presence counts, so an entry with "items": null still reads as a folder.
        return if (value.containsKey("items")) folderAdapter.fromJsonValue(value) else bookAdapter.fromJsonValue(value)
    }

    override fun toJson(writer: JsonWriter, value: BaseBookShelfModel?) {
        // Any other subclass, and null, is written as JSON null.
        when (value) {
            is CloudBookShelfFolderModel -> folderAdapter.toJson(writer, value)
            is CloudBookShelfModel -> bookAdapter.toJson(writer, value)
            else -> writer.nullValue()
        }
    }
}
