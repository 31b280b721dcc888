package com.elritix.data.cache

import android.content.Context
import com.squareup.moshi.Moshi

class CacheClient(context: Context) : KvStore(context) {

    val serializer: Moshi by lazy { Moshi.Builder().build() }

    val adapter by lazy { Moshi.Builder().build().adapter(Any::class.java) }

    val adapterRequest by lazy { Moshi.Builder().build().adapter(Any::class.java) }

    companion object {
        /**
         * Each book gets its own store. Book 12's catalog uses "book:12:catalog" and its
         * chapters use "book:12:chapter".
         */
        fun bookCatalogKv(bookId: Int): KvStore =
            KvStore.of("book:$bookId:catalog")

        fun chapterKv(bookId: Int): KvStore =
            KvStore.of("book:$bookId:chapter")
    }
}
