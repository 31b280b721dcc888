/*
 * Converts CommentChapterModel to and from JSON with Moshi. fromJson reads chapter_id, book_id and
 * chapter_title and marks each one found in a bit mask. It uses the primary constructor when all
 * three are present and the cached reflective defaults constructor otherwise. toJson writes the
 * three keys in the same order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentChapterModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentChapterModel>() {

    /**
     * selectName returns these indices, 0 to 2, which pick the when branch and the mask bit to
     * clear.
     */
    private val options: Options = Options.of(
        "chapter_id",
        "book_id",
        "chapter_title"
    )

    /**
     * A single int adapter serves both chapter_id and book_id.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    @Volatile
    private var constructorRef: Constructor<CommentChapterModel>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CommentChapterModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CommentChapterModel {
        reader.beginObject()

        // The zeros are placeholders, and a missing key's value is replaced by the constructor
        // default.
        var id: Int? = 0
        var bookId: Int? = 0
        var title: String? = null
        // Bits 0, 1 and 2 stand for id, bookId and title, and each starts set, meaning the default
        // is used.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws even though every property has a default; only an absent
                    // key takes the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "chapter_id",
                        reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId",
                        "book_id",
                        reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "title",
                        "chapter_title",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is the mask with the low three bits cleared, which means all three keys were
        // seen.
        return if (mask == 0xfffffff8.toInt()) {
            CommentChapterModel(
                id!!,
                bookId!!,
                title as String
            )
        } else {
            // For example, {"chapter_id":5,"book_id":9} leaves bit 2 set, giving the mask
            // 0xfffffffc, so the title takes its declared default.
            val localConstructor: Constructor<CommentChapterModel>? = this.constructorRef
            if (localConstructor == null) {
                val constructor = CommentChapterModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                // Cached so that later calls skip the reflective lookup.
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(id, bookId, title, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommentChapterModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("chapter_id")
            intAdapter.toJson(writer, value_.id)
            writer.name("book_id")
            intAdapter.toJson(writer, value_.bookId)
            writer.name("chapter_title")
            stringAdapter.toJson(writer, value_.title)
            writer.endObject()
        }
    }
}
