/*
 * Converts CommentBookModel to and from JSON with Moshi, mapping six snake_case keys onto the
 * model's properties. fromJson walks the object key by key, reads each known value with a shared
 * int, string or image adapter, and records in a bit mask which properties were present. When all
 * six are present it calls the primary constructor. Otherwise it calls Kotlin's defaults
 * constructor through reflection, which is looked up once and then cached. toJson writes every
 * property in the same key order.
 */
package com.elritix.data.comment.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.elritix.common.network.model.ImageModel
import java.lang.reflect.Constructor

class CommentBookModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentBookModel>() {

    /**
     * Index order matters: selectName returns 0 for book_id up to 5 for book_cover, and these
     * indices match the when branches and mask bits below.
     */
    private val options: Options = Options.of(
        "book_id",
        "book_name",
        "book_status",
        "class_name",
        "book_words",
        "book_cover"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "bookId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "bookName"
    )

    private val nullableImageModelAdapter: JsonAdapter<ImageModel?> =
        moshi.adapter(ImageModel::class.java, emptySet(), "cover")

    /**
     * Caches the reflective lookup across calls, and Volatile makes a constructor stored by one
     * thread visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<CommentBookModel>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentBookModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CommentBookModel {
        reader.beginObject()

        // These starting values are only placeholders, because for a missing key the defaults
        // constructor ignores the passed value.
        var bookId: Int? = 0
        var bookName: String? = null
        var bookStatus: Int? = 0
        var className: String? = null
        var bookWords: Int? = 0
        var cover: ImageModel? = null
        // Every bit starts set, and reading a key clears its bit, from bit 0 for book_id through
        // bit 5 for book_cover.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for any field other than the cover throws instead of falling
                    // back to a default.
                    bookId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookId",
                        "book_id",
                        reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    bookName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookName",
                        "book_name",
                        reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    bookStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookStatus",
                        "book_status",
                        reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    className = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "className",
                        "class_name",
                        reader
                    )
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    bookWords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bookWords",
                        "book_words",
                        reader
                    )
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    // The cover is the only field allowed to be null.
                    cover = nullableImageModelAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing all six bits leaves 0xffffffc0, so the constructor can be called directly.
        return if (mask == 0xffffffc0.toInt()) {
            CommentBookModel(
                bookId = bookId!!,
                bookName = bookName as String,
                bookStatus = bookStatus!!,
                className = className as String,
                bookWords = bookWords!!,
                cover = cover
            )
        } else {
            // For example, JSON without book_cover clears only bits 0 to 4, giving 0xffffffe0. Bit
            // 5 stays set, so this constructor applies the declared default for cover.
            val localConstructor: Constructor<CommentBookModel>? = this.constructorRef
            if (localConstructor == null) {
                // The defaults constructor takes the six properties, then the mask, then a marker
                // parameter that is passed as null.
                val constructor = CommentBookModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    ImageModel::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(bookId, bookName, bookStatus, className, bookWords, cover, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommentBookModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("book_id")
            intAdapter.toJson(writer, value_.bookId)
            writer.name("book_name")
            stringAdapter.toJson(writer, value_.bookName)
            writer.name("book_status")
            intAdapter.toJson(writer, value_.bookStatus)
            writer.name("class_name")
            stringAdapter.toJson(writer, value_.className)
            writer.name("book_words")
            intAdapter.toJson(writer, value_.bookWords)
            writer.name("book_cover")
            // The cover is written through the nullable adapter, so a null cover does not throw.
            nullableImageModelAdapter.toJson(writer, value_.cover)
            writer.endObject()
        }
    }
}
