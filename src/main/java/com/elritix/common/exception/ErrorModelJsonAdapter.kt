/*
 * Reads and writes ErrorModel as a JSON object with an integer "code" and a string "desc".
 * fromJson uses a bit mask to record which keys it found. When both keys are present it calls the
 * plain constructor. Otherwise it calls a four-argument constructor, found by reflection and
 * cached, and passes that mask. toJson always writes both fields.
 */
package com.elritix.common.exception

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import oa.d_2
import java.lang.reflect.Constructor

internal class ErrorModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ErrorModel>() {

    /**
     * selectName returns each key's index in this list: 0 for "code", 1 for "desc", and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "code",
        "desc"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "code"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "desc"
    )

    @Volatile
    private var constructorRef: Constructor<ErrorModel>? = null

    override fun fromJson(reader: JsonReader): ErrorModel {
        reader.beginObject()
        var code: Int = 0
        var desc: String? = null
        // One bit per property; a bit is cleared once its property has been read
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for either key throws. A missing key only leaves code
                    // at 0 or desc at null.
                    code = intAdapter.fromJson(reader) ?: throw d_2.j("code", "code", reader)
                    mask = mask and 0b01.inv()
                }

                1 -> {
                    desc = stringAdapter.fromJson(reader) ?: throw d_2.j("desc", "desc", reader)
                    mask = mask and 0b10.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Both bits cleared means both keys were read. Example: with only "code" present, the mask
        // is -1 and ~1, which still has bit 1 set, so the reflective path runs with desc null.
        if (mask == 0b11.inv()) {
            return ErrorModel(
                code = code,
                desc = desc as String
            )
        } else {
            // The lookup runs only while the cache is empty. Threads racing on a first call may
            // each look it up, and whichever stores last wins.
            val constructor = this.constructorRef ?: ErrorModel::class.java.getDeclaredConstructor(
                Int::class.java,
                String::class.java,
                Int::class.java,
                d_2.c
            ).also { this.constructorRef = it }
            return constructor.newInstance(code, desc, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ErrorModel?) {

        if (value == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.run {
            name("code")
            intAdapter.toJson(writer, value.code)
            name("desc")
            stringAdapter.toJson(writer, value.desc)
        }
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ErrorModel").append(')')
    }
}
