package com.elritix.data.cache

import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationListModelJsonAdapter
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import com.elritix.data.network.model.ReminderBookListModel
import com.elritix.data.network.model.ReminderBookListModelJsonAdapter
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SimpleBookCatalogModelJsonAdapter
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

/**
 * The app's preference store (CoreStore.preferences, kind 16): settings in the shared key-value
 * store, and catalogs and chapters in per-book stores. (The other kinds the shrinker merged into
 * this class were Play services, datatransport, Glide, Room and CardView internals.)
 */
class AppPreferenceStore(@JvmField val kind: Int) {
    @JvmField
    var client: Any? = null
    @JvmField
    var name: Any? = null

    constructor(client: CacheClient): this(16) {
        this.client = client
        // Kind 16 keeps the cache client and a fixed name.
        name = "catch_logs"
    }

    fun getBookCatalog(bookId: Int): List<*>? {
        val res: KvStore = CacheClient.bookCatalogKv(bookId)
        val json: String = res.decodeString(bookId.toString()) ?: return null
        val adapter = SimpleBookCatalogModelJsonAdapter((client as CacheClient).serializer)
        return adapter.fromJson(json)?.chapters
    }


    fun getChapter(bookId: Int, chapterId: Int): ChapterDetailModel? {
        // This finds only entries that saveChapter stored under the same number. saveChapter keys each chapter by
        // data.id, so chapterId must match that field.
        val res: KvStore = CacheClient.chapterKv(bookId)
        val json: String = res.decodeString(chapterId.toString()) ?: return null
        val adapter: JsonAdapter<ChapterDetailModel> = ChapterDetailModelJsonAdapter((client as CacheClient).serializer)
        return adapter.fromJson(json)
    }

    fun getLanguage(): String {
        return getString("system:lang", "")
    }

    fun getLong(key: String): Long {
        return KvStore.get().getLong(key)
    }

    fun getString(key: String, defaultValue: String): String {
        return KvStore.get().getString(key, defaultValue) ?: defaultValue
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return KvStore.get().getBoolean(key, defValue)
    }

    fun getSection(): Int {
        // -1 is returned when no section has been stored.
        return KvStore.get().getInt(-1, "section")
    }

    fun getShieldChapters(bookId: Int): List<Int> {
        // This reads the list that saveShieldChapters stores under the same "shield_chapters:<bookId>" key.
        val json = getString("shield_chapters:$bookId", "")
        return if (json.isBlank()) {
            emptyList()
        } else {
            intListAdapter().fromJson(json)
                ?.map { it } ?: emptyList()
        }
    }

    fun getUserVipOwner(key: String): UserVipOwnerModel? {
        val json = getString(key, "")
        val adapter = UserVipOwnerModelJsonAdapter((client as CacheClient).serializer)
        return if (json.isBlank()) null else adapter.fromJson(json)
    }

    fun putLong(value: Long, key: String) {
        KvStore.get().putLong(value, key)
    }

    fun putString(key: String, value: String) {
        KvStore.get().putString(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        KvStore.get().putBoolean(key, value)
    }

    fun saveActOperation(timeStamp: Long, book_id: Int, chapter_id: Int, data: ActOperationListModel) {
        val lang = getLanguage()
        val adapter = ActOperationListModelJsonAdapter((client as CacheClient).serializer)
        val json = adapter.toJson(data)
        // The timestamp is written before the JSON. For lang "en", book 12 and chapter 3, the keys
        // are "en:12-3:act_operation_time" and "en:12-3:act_operation".
        putLong(timeStamp, "$lang:$book_id-$chapter_id:act_operation_time")
        putString("$lang:$book_id-$chapter_id:act_operation", json)
    }

    fun saveChapter(bookId: Int, data: ChapterDetailModel) {
        val adapter = ChapterDetailModelJsonAdapter(
            (client as CacheClient).serializer
        )
        val res = CacheClient.chapterKv(bookId)
        val json = adapter.toJson(data)
        res.encode(data.id.toString(), json)
    }

fun saveReminderBookList(data: ReminderBookListModel, section: Int) {
    val adapter = ReminderBookListModelJsonAdapter((client as CacheClient).serializer)
    val json = adapter.toJson(data)
    // One list is stored per section under "reminder_book_list_<section>".
    putString("reminder_book_list_$section", json)
}

fun saveShieldChapters(bookId: Int, chapterIds: List<Int>) {
    val json = intListAdapter().toJson(chapterIds.map { it })
    putString("shield_chapters:$bookId", json)
}

    /** Stores a book's catalog where getBookCatalog reads it back (the book's catalog store, keyed by its id). */
    fun saveBookCatalog(bookId: Int, data: SimpleBookCatalogModel) {
        val adapter = SimpleBookCatalogModelJsonAdapter((client as CacheClient).serializer)
        CacheClient.bookCatalogKv(bookId).encode(bookId.toString(), adapter.toJson(data))
    }

    private fun intListAdapter(): JsonAdapter<List<Int>> = (client as CacheClient).serializer
        .adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
}
