/*
 * Reads and writes PaginationModel<T> as a JSON object for Moshi, with T given as the only entry
 * of types. Reading matches each name against options, decodes the value with that field's adapter
 * and clears that field's bit in mask, skipping unknown names. If every field was present the
 * model is built directly. Otherwise it is built through the Kotlin defaults constructor, cached
 * in constructorRef after the first lookup, so absent fields take their declared defaults.
 */
package com.elritix.common.network.model

import app.framework.common.app.payment.log.flushAndReturn
import app.framework.common.app.payment.log.writeIntField
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.a0_2
import com.squareup.moshi.m_2
import com.squareup.moshi.n_2
import com.squareup.moshi.q_2
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import jsonutil.JsonUtils
import typing.TypeFactory

class PaginationModelJsonAdapter<T : Any>(moshi: a0_2, types: Array<Type>) :
    JsonAdapter<PaginationModel<T>>() {

    init {
        // Exactly one type argument is needed because types[0] becomes the element type of the
        // data list adapter; any other count fails here with IllegalArgumentException.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                    "but received ${types.size}"
        }
    }

    /**
     * The when branches in a are numbered by each name's position here, from 0 for data to 5 for
     * has_more, so this order and those branch numbers must change together.
     */
    private val options: m_2 = m_2.a("data", "total", "next_offset", "next_id", "all_total", "has_more")

    /**
     * Built from types[0], so a PaginationModel<User> gets a List<User> adapter.
     */
    private val listOfTNullableAnyAdapter: JsonAdapter<List<T>> = moshi.b(
        TypeFactory.parameterized(List::class.java, types[0]),
        emptySet(),
        "data",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.b(Int::class.java, emptySet(), "total")

    /**
     * Shared by next and allTotal; its boxed type lets a value come back as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.b(Int::class.javaObjectType, emptySet(), "next")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.b(String::class.java, emptySet(), "nextToken")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.b(Boolean::class.java, emptySet(), "hasMore")

    /**
     * Volatile so a constructor cached by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<PaginationModel<T>>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter")
        append('(')
        append("PaginationModel")
        append(')')
    }

    override fun a(reader: n_2): PaginationModel<T> {

        var total: Int? = flushAndReturn(reader, "reader", 0)


        // Each starts as null; mask, not these values, records which names were actually read.
        var data: List<T>? = null
        var nextToken: String? = null
        var allTotal: Int? = null
        var next: Int? = null
        var hasMore: Boolean? = null

        // Bit i is cleared when the name at index i of options is read; bits still set tell the
        // defaults constructor which parameters to replace with defaults.
        var mask = -1
        while (reader.E()) {
            when (reader.F0(options)) {
                0 -> {
                    data = listOfTNullableAnyAdapter.a(reader)
                    // An explicit JSON null for data fails here, while a missing data name falls
                    // back to emptyList through the defaults constructor.
                    if (data == null) {
                        throw JsonUtils.unexpectedNull("data_", "data", reader)
                    }
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    // As with data, a JSON null is an error, but an absent total defaults to 0.
                    total = intAdapter.a(reader) ?: throw JsonUtils.unexpectedNull("total", "total", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    // Unlike data and total, a JSON null is kept and its bit still cleared, so
                    // "next_offset": null gives next = null, while an absent name gives the
                    // default 0.
                    next = nullableIntAdapter.a(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    nextToken = nullableStringAdapter.a(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    // The same rule as next applies, giving null for an explicit JSON null and 0
                    // when the name is absent.
                    allTotal = nullableIntAdapter.a(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    hasMore = booleanAdapter.a(reader) ?: throw JsonUtils.unexpectedNull("hasMore", "has_more", reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.G0()
                    reader.H0()
                }
            }
        }
        reader.B()
        // 0xffffffc0 means all six low bits were cleared, so every property came from the JSON.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            PaginationModel(
                data = data as List<T>,
                total = total ?: 0,
                next = next,
                nextToken = nextToken,
                allTotal = allTotal,
                hasMore = hasMore ?: false,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (defaults mask in last-but-one
            // position)
            val localConstructor: Constructor<PaginationModel<T>> = this.constructorRef
                ?: (PaginationModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
                ) as Constructor<PaginationModel<T>>).also { this.constructorRef = it }
            // For example, if only data was read, mask is 0xfffffffe. Bits 1 to 5 stay set, so
            // total, next, nextToken, allTotal and hasMore take their defaults.
            localConstructor.newInstance(
                data,
                total ?: 0,
                next,
                nextToken,
                allTotal,
                hasMore ?: false,
                mask,
                null,
            )
        }
    }

    /**
     * A null value_ throws before anything is written, so nullable use needs the nullSafe wrapper
     * that the message names.
     */
    override fun f(writer: q_2, value_: PaginationModel<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.f()
        writer.B("data")
        listOfTNullableAnyAdapter.f(writer, value_.data)
        writer.B("total")
        writeIntField(value_.total, intAdapter, writer, "next_offset")
        nullableIntAdapter.f(writer, value_.next)
        writer.B("next_id")
        nullableStringAdapter.f(writer, value_.nextToken)
        writer.B("all_total")
        nullableIntAdapter.f(writer, value_.allTotal)
        writer.B("has_more")
        booleanAdapter.f(writer, value_.hasMore)
        writer.m()
    }
}
