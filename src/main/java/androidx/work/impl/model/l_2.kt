package androidx.work.impl.model

import com.elritix.data.cache.CacheClient
import com.elritix.data.cache.KvStore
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
class l_2(@JvmField val c: Int) {
    @JvmField
    var d: Any? = null
    @JvmField
    var e: Any? = null

    constructor(client: CacheClient): this(16) {
        d = client
        // Type 16 keeps the cache client in d and a fixed name in e.
        e = "catch_logs"
    }

    fun e(i: Int): List<*>? {
        val res: KvStore = CacheClient.bookCatalogKv(i)
        val json: String = res.decodeString(i.toString()) ?: return null
        val adapter = SimpleBookCatalogModelJsonAdapter((d as CacheClient).serializer)
        return adapter.fromJson(json)?.chapters
    }


    fun f(bookId: Int, chapterId: Int): ChapterDetailModel? {
        // This finds only entries that w stored under the same number. w keys each chapter by
        // data.id, so chapterId must match that field.
        val res: KvStore = CacheClient.chapterKv(bookId)
        val json: String = res.decodeString(chapterId.toString()) ?: return null
        val adapter: JsonAdapter<ChapterDetailModel> = ChapterDetailModelJsonAdapter((d as CacheClient).serializer)
        return adapter.fromJson(json)
    }

    fun g(): String {
        return i("system:lang", "")
    }

    fun h(key: String): Long {
        return KvStore.get().getLong(key)
    }

    fun i(key: String, defaultValue: String): String {
        return KvStore.get().getString(key, defaultValue) ?: defaultValue
    }

    fun j(key: String, defValue: Boolean): Boolean {
        return KvStore.get().getBoolean(key, defValue)
    }

    fun m(): Int {
        // -1 is returned when no section has been stored.
        return KvStore.get().getInt(-1, "section")
    }

    fun n(i: Int): List<Int> {
        // This reads the list that y stores under the same "shield_chapters:<i>" key.
        val json = this.i("shield_chapters:$i", "")
        return if (json.isBlank()) {
            emptyList()
        } else {
            intListAdapter().fromJson(json)
                ?.map { it } ?: emptyList()
        }
    }

    fun q(key: String): UserVipOwnerModel? {
        val json = i(key, "")
        val adapter = UserVipOwnerModelJsonAdapter((d as CacheClient).serializer)
        return if (json.isBlank()) null else adapter.fromJson(json)
    }

    fun r(value: Long, key: String) {
        KvStore.get().putLong(value, key)
    }

    fun s(key: String, value: String) {
        KvStore.get().putString(key, value)
    }

    fun t(key: String, value: Boolean) {
        KvStore.get().putBoolean(key, value)
    }

    fun v(timeStamp: Long, book_id: Int, chapter_id: Int, data: ActOperationListModel) {
        val lang = g()
        val adapter = ActOperationListModelJsonAdapter((d as CacheClient).serializer)
        val json = adapter.toJson(data)
        // The timestamp is written before the JSON. For lang "en", book 12 and chapter 3, the keys
        // are "en:12-3:act_operation_time" and "en:12-3:act_operation".
        r(timeStamp, "$lang:$book_id-$chapter_id:act_operation_time")
        s("$lang:$book_id-$chapter_id:act_operation", json)
    }

    fun w(bookId: Int, data: ChapterDetailModel) {
        val adapter = ChapterDetailModelJsonAdapter(
            (d as CacheClient).serializer
        )
        val res = CacheClient.chapterKv(bookId.toInt())
        val json = adapter.toJson(data)
        res.encode(data.id.toString(), json)
    }

fun x(data: ReminderBookListModel, section: Int) {
    val adapter = ReminderBookListModelJsonAdapter((d as CacheClient).serializer)
    val json = adapter.toJson(data)
    // One list is stored per section under "reminder_book_list_<section>".
    s("reminder_book_list_$section", json)
}

fun y(i: Int, chapterIds: List<Int>) {
    val json = intListAdapter().toJson(chapterIds.map { it })
    s("shield_chapters:$i", json)
}

    /** Stores a book's catalog where e reads it back (the book's catalog store, keyed by its id). */
    fun saveBookCatalog(bookId: Int, data: SimpleBookCatalogModel) {
        val adapter = SimpleBookCatalogModelJsonAdapter((d as CacheClient).serializer)
        CacheClient.bookCatalogKv(bookId).encode(bookId.toString(), adapter.toJson(data))
    }

    private fun intListAdapter(): JsonAdapter<List<Int>> = (d as CacheClient).serializer
        .adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType))
}
