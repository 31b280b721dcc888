package com.elritix.data.cache

import android.content.Context
import androidx.work.impl.model.f_2
import com.squareup.moshi.Moshi
import com.tencent.mmkv.MMKV

class CacheClient(context: Context) : f_2(context) {

    val serializer: Moshi by lazy { Moshi.Builder().build() }

    val adapter by lazy { Moshi.Builder().build().adapter(Any::class.java) }

    val adapterRequest by lazy { Moshi.Builder().build().adapter(Any::class.java) }

    companion object {
        /**
         * Each book gets its own MMKV store. Book 12's catalog uses "book:12:catalog" and its
         * chapters use "book:12:chapter".
         */
        fun bookCatalogKv(bookId: Int): MMKV =
            MMKV.mmkvWithID("book:$bookId:catalog")

        fun chapterKv(bookId: Int): MMKV =
            MMKV.mmkvWithID("book:$bookId:chapter")
    }
}
