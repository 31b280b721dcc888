/*
 * Reads and writes AuthorModel as a JSON object with the five keys in options. Reading clears one
 * bit of mask per key found. If all five keys were seen, it calls the primary constructor;
 * otherwise it calls a reflected constructor that takes the mask and applies the defaults for the
 * unset keys.
 */
package com.elritix.data.search.network.model

import app.framework.common.app.payment.log.buildStringWithCapacity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.a0_2
import com.squareup.moshi.m_2
import com.squareup.moshi.n_2
import com.squareup.moshi.q_2
import java.lang.reflect.Constructor
import json.JsonUtils

class AuthorModelJsonAdapter(moshi: a0_2) : JsonAdapter<AuthorModel>() {
  private val options: m_2 = m_2.a("author_avatar", "author_name", "user_id", "fans_number",
      "author_home_link")

  private val stringAdapter: JsonAdapter<String> = moshi.b(String::class.java, emptySet(),
      "authorAvatar")

  private val intAdapter: JsonAdapter<Int> = moshi.b(Int::class.javaPrimitiveType, emptySet(),
      "userId")

  /**
   * Looked up once and then cached. Concurrent first reads may each do the lookup, and either
   * result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<AuthorModel>? = null

  public override fun a(reader: n_2): AuthorModel {
    var authorAvatar: String? = null
    var authorName: String? = null
    // The Int locals start at 0, not null, so the reflected constructor always gets a value it can
    // unbox, even when the key is absent.
    var userId: Int? = 0
    var fansNumber: Int? = 0
    var authorHomeLink: String? = null
    // Starts with all bits set. Bit i is cleared when the key at index i is read, so a set bit
    // means that property still needs its default.
    var mask: Int = -1
    reader.e()
    while (reader.E()) {
      // Branch numbers follow the key order in options. A key that is not in options (-1) calls G0
      // and H0 and leaves mask unchanged.
      when (reader.F0(options)) {
        -1 -> {
          reader.G0()
          reader.H0()
        }
        0 -> {
          // A JSON null for any key throws through JsonUtils.unexpectedNull with the property and
          // key names, since no property is nullable.
          authorAvatar = stringAdapter.a(reader) ?: throw JsonUtils.unexpectedNull("authorAvatar",
              "author_avatar", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          authorName = stringAdapter.a(reader) ?: throw JsonUtils.unexpectedNull("authorName",
              "author_name", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          userId = intAdapter.a(reader) ?: throw JsonUtils.unexpectedNull("userId", "user_id",
              reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          fansNumber = intAdapter.a(reader) ?: throw JsonUtils.unexpectedNull("fansNumber",
              "fans_number", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          authorHomeLink = stringAdapter.a(reader) ?: throw JsonUtils.unexpectedNull(
              "authorHomeLink", "author_home_link", reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.B()
    val result: AuthorModel
    // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys were seen. For
    // example, a reply with only author_name and user_id gives mask 0xfffffff9. Bits 0, 3 and 4
    // stay set, so authorAvatar, fansNumber and authorHomeLink take their defaults.
    if (mask == 0xffffffe0.toInt()) {
      result = AuthorModel(
          authorAvatar = authorAvatar as String,
          authorName = authorName as String,
          userId = userId,
          fansNumber = fansNumber,
          authorHomeLink = authorHomeLink as String
      )
    } else {
      val localConstructor: Constructor<AuthorModel> = this.constructorRef ?:
          AuthorModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
              Int::class.javaPrimitiveType, JsonUtils.defaultConstructorMarker)
          .also { this.constructorRef = it }
      val instance: AuthorModel = localConstructor.newInstance(
          authorAvatar,
          authorName,
          userId,
          fansNumber,
          authorHomeLink,
          mask,
          null
      )
      result = instance
    }
    return result
  }

  public override fun f(writer: q_2, value: AuthorModel?) {
    // A null value throws rather than being written as a JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.f()
    writer.B("author_avatar")
    stringAdapter.f(writer, value.authorAvatar)
    writer.B("author_name")
    stringAdapter.f(writer, value.authorName)
    writer.B("user_id")
    intAdapter.f(writer, value.userId)
    writer.B("fans_number")
    intAdapter.f(writer, value.fansNumber)
    writer.B("author_home_link")
    stringAdapter.f(writer, value.authorHomeLink)
    writer.m()
  }

  public override fun toString(): String = buildStringWithCapacity(33, "GeneratedJsonAdapter(AuthorModel)", "toString(...)")
}
