/*
 * Converts CloudBookShelfFolderModel to and from JSON objects keyed tid, name, order, top and
 * items, where name feeds folderName and items feeds books. Reading walks the object once, matches
 * each key against options, hands its value to a per-type adapter and clears one mask bit for each
 * key found. When all five keys arrive the primary constructor is called directly. Otherwise a
 * constructor that takes the mask is looked up once, cached in constructorRef, and lets the class
 * supply its own defaults for the missing keys. Writing always emits all five keys in a fixed
 * order.
 */
package com.elritix.data.network.model

import app.framework.common.app.payment.log.GeneratedCodeHelper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import json.JsonUtils

import typeutil.TypeFactory

public class CloudBookShelfFolderModelJsonAdapter public constructor(
    moshi: Moshi,
) : JsonAdapter<CloudBookShelfFolderModel>() {
    /**
     * Volatile so a constructor cached by one thread is visible to others; if two threads race,
     * each simply looks it up and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<CloudBookShelfFolderModel>? = null

    /**
     * The positions here are the indices selectName returns, so the when branches 0 to 4 must keep
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tid", "name", "order", "top", "items")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tid")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "order")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "top")

    private val listOfCloudBookShelfModelAdapter:
            JsonAdapter<List<CloudBookShelfModel>> = moshi.adapter(TypeFactory.parameterizedType(List::class.java,
        CloudBookShelfModel::class.java), emptySet(), "books")

    public override fun fromJson(reader: JsonReader): CloudBookShelfFolderModel {
        // Primitives start at zero because the constructor needs some value for them even when the
        // key is absent; the set mask bit then makes the class default replace it.
        var order = 0f
        var top = 0
        reader.beginObject()
        var tid: String? = null
        var folderName: String? = null
        var books: List<CloudBookShelfModel>? = null
        // A bit stays set while its property is missing, so the constructor default is used for it.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; only a
                    // key that is missing altogether uses the default.
                    tid = stringAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull("tid", "tid",
                        reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    folderName = stringAdapter.fromJson(reader) ?: throw
                            JsonUtils.unexpectedNull("folderName", "name", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    order = floatAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull("order", "order",
                        reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    top = intAdapter.fromJson(reader) ?: throw JsonUtils.unexpectedNull("top", "top", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    books = listOfCloudBookShelfModelAdapter.fromJson(reader) ?: throw
                            JsonUtils.unexpectedNull("books", "items", reader)
                    mask = mask and 0x10.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The five keys clear bits 0x1 through 0x10, leaving ~0x1F, which is -32. If only tid and
        // name arrive, the mask ends at -1 & ~1 & ~2 = -4, so the defaults path below is taken.
        if (mask == -32) {
            return CloudBookShelfFolderModel(
                tid = tid as String,
                folderName = folderName as String,
                order = order,
                top = top,
                books = books as List<CloudBookShelfModel>
            )
        }
        val localConstructor: Constructor<CloudBookShelfFolderModel> = this.constructorRef
            ?: CloudBookShelfFolderModel::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the final
        // argument fills the marker parameter with null.
        return localConstructor.newInstance(tid, folderName, order, top, books, mask, null)
    }

    public override fun toJson(writer: JsonWriter, value_: CloudBookShelfFolderModel?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tid")
        stringAdapter.toJson(writer, value_.tid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.folderName)
        writer.name("order")
        floatAdapter.toJson(writer, value_.order)
        writer.name("top")
        intAdapter.toJson(writer, value_.top)
        writer.name("items")
        listOfCloudBookShelfModelAdapter.toJson(writer, value_.books)
        writer.endObject()
    }

    public override fun toString(): String = GeneratedCodeHelper.buildStringWithCapacity(47,
        "GeneratedJsonAdapter(CloudBookShelfFolderModel)", "toString(...)")
}
