package com.elritix.data.cache

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's key-value store (the shrinker renamed it androidx.work.impl.model.f_2). It stood on
 * MMKV, whose native library does not load on the JVM, so the values live in SharedPreferences:
 * the default store, and one file per id for the per-book stores.
 */
open class KvStore(context: Context, id: String = DEFAULT_ID) {
    private val prefs: SharedPreferences = context.getSharedPreferences(id, Context.MODE_PRIVATE)

    init {
        if (id == DEFAULT_ID) {
            appContext = context.applicationContext ?: context
            instance = this
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun getInt(defValue: Int, key: String): Int = prefs.getInt(key, defValue)

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun putInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

    fun putLong(value: Long, key: String) = prefs.edit().putLong(key, value).apply()

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun decodeString(key: String): String? = prefs.getString(key, null)

    fun encode(key: String, value: String) = putString(key, value)

    fun clearAll() = prefs.edit().clear().apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        private const val DEFAULT_ID = "kv_default"
        private lateinit var appContext: Context
        private lateinit var instance: KvStore

        /** The default store; set up by the first store built on a context (CoreStore's CacheClient). */
        @JvmStatic
        fun get(): KvStore = instance

        /** The store kept under id, e.g. "book:12:catalog". */
        @JvmStatic
        fun of(id: String): KvStore = KvStore(appContext, id)
    }
}
