// Out of the build (build-excludes.txt): the first commit's text of l_2. Its kinds other than the cache (16) are library code the shrinker merged in (Play services, datatransport, Glide, Room, CardView); the built l_2.kt keeps the cache methods, moved from MMKV onto KvStore.
package androidx.work.impl.model

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.BaseBundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import checks.Checks
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.cloudmessaging.zzd
import com.squareup.moshi.JsonAdapter
import com.tencent.mmkv.MMKV
import com.elritix.data.cache.CacheClient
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
import imagedecode.ImageDecodeListener
import imageload.DecodeOptions
import imageload.ImageTypeParser
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.concurrent.Callable
import json.MoshiLists
import playservices.StringIds
import results.ResultHolder
import tasks.CallRequest
import tasks.TaskFunction

/**
 * Each instance plays one of several roles, chosen by c, and keeps that role's two values in d and
 * e. Every method casts d or e to the type its role stores, so a method only works on an instance
 * built by the matching constructor. For example, the cache methods need kind 16, a() and u() work
 * on kind 15, and call() needs kind 14.
 */
class l_2(@JvmField val c: Int) : TaskFunction {
    /**
     * d is the first value, and its type depends on c. For example, it is a CacheClient for kind
     * 16, a Resources for kind 11, a FileChannel for kind 15 and a Context for the backend lookup
     * in c().
     */
    @JvmField
    var d: Any? = null
    /**
     * e is the second value. It is the FileLock for kind 15 and the package name for kind 11. For
     * the backend lookup it starts null and is filled once with the name map.
     */
    @JvmField
    var e: Any? = null

    /**
     * Sets the kind and both values directly, as a() does with (15, channel, lock).
     */
    constructor(c: Int, d: Any?, e: Any?): this(c) {
        this.d = d
        this.e = e
    }

    /**
     * Sets only e and leaves d null.
     */
    constructor(e: Any?, c: Int): this(c) {
        this.e = e
    }

    /**
     * Kind 10 wraps the binder in the messenger type its interface descriptor names. It fills
     * exactly one of d or e and leaves the other null, so callers can tell the two forms apart.
     * Any other descriptor throws RemoteException.
     */
    constructor(binder: IBinder): this(10) {
        // Reading the interface descriptor is itself a binder call, so it may throw
        // RemoteException.
        val descriptor: String?
        descriptor = binder.interfaceDescriptor
        if ("android.os.IMessenger" == descriptor) {
            d = Messenger(binder)
            e = null
        } else if ("com.google.android.gms.iid.IMessengerCompat" == descriptor) {
            e = zzd(binder)
            d = null
        } else {
            "Invalid interface descriptor: $descriptor"
            throw RemoteException()
        }
    }

    /**
     * Kind 5 starts with an empty HashMap in each of d and e.
     */
    constructor(): this(5) {
        d = HashMap<Any?, Any?>()
        e = HashMap<Any?, Any?>()
    }

    /**
     * d always holds the database. When i is 2, e becomes an identity-based set. For any other i,
     * e holds a b_2 built from this instance, the database and 3.
     */
    constructor(database: androidx.room.b0_2, i: Int): this(i) {
        if (i != 2) {
            d = database
            e = b_2(this, database, 3)
        } else {
            d = database
            // A set built over an IdentityHashMap compares members by reference, not by equals, so
            // two equal but distinct objects are both kept.
            e = Collections.newSetFromMap(IdentityHashMap<Any?, Boolean>())
        }
    }

    /**
     * Kind 8 stores the support Fragment in d. e stays null, so d() reads the activity from d.
     */
    constructor(fragment: Fragment): this(8) {
        d = fragment
    }

    /**
     * Kind 16 is the cache role. d is the CacheClient whose moshi builds every JSON adapter used
     * below, and e is set to the fixed text "catch_logs".
     */
    constructor(client: CacheClient): this(16) {
        d = client
        e = "catch_logs"
    }

    /**
     * For any i other than 11, d is the context and e is null, which is the state c() expects on
     * its first call. For 11, d is the Resources and e is the package that owns the
     * common_google_play_services_unknown_issue string; o() looks names up in that package.
     */
    constructor(context: Context, i: Int): this(i) {
        if (i != 11) {
            e = null
            d = context
        } else {
            Checks.checkNotNull(context)
            val resources = context.resources
            d = resources
            e = resources.getResourcePackageName(StringIds.common_google_play_services_unknown_issue)
        }
    }

    /**
     * Kind 14: call() runs the Callable in d, and the ResultHolder is kept in e.
     */
    constructor(e: ResultHolder, d: Callable<*>): this(14) {
        this.e = e
        this.d = d
    }

    companion object {
        @JvmStatic
        fun a(context: Context): l_2? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                // Mode "rw" creates the file when it is missing, and lock() needs a channel opened
                // for writing.
                channel = RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw").channel
            } catch (e: IOException) {
            } catch (e: Error) {
            } catch (e: OverlappingFileLockException) {
            }
            if (channel != null) {
                try {
                    // lock() blocks until no other process holds the file.
                    // OverlappingFileLockException means this process already holds a lock on it.
                    lock = channel.lock()
                    return l_2(15, channel, lock)
                } catch (e: IOException) {
                } catch (e: Error) {
                } catch (e: OverlappingFileLockException) {
                }
            }
            // In case we encountered an exception while attempting to acquire the lock,
            // we must release any resources acquired in the meantime.
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            // A null result tells the caller the lock was not taken.
            return null
        }

        /**
         * Decodes an animated image with ImageDecoder, which hands the target size and options to
         * ImageDecodeListener, and wraps the drawable in an a0_2 together with 2.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun b(
            source: ImageDecoder.Source, targetWidth: Int,
            targetHeight: Int,
            options: DecodeOptions
        ): com.bumptech.glide.load.resource.bitmap.a0_2 {
            val drawable = ImageDecoder.decodeDrawable(
                source,
                ImageDecodeListener(targetWidth, targetHeight, options)
            )
            // A still image decodes to a plain drawable, so this path rejects it with an
            // IOException instead of returning it.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
            return com.bumptech.glide.load.resource.bitmap.a0_2(drawable, 2)
        }
    }

    /**
     * Finds the CctBackendFactory for backend name s. The first call reads the
     * TransportBackendDiscovery service metadata from the context in d and stores a name-to-class
     * map in e; later calls reuse that map. Returns null when no class is listed for s or the
     * class cannot be created.
     */
    fun c(s: String): CctBackendFactory? {
        if (e == null) {
            val context = d as Context?
            val bundle: BaseBundle? = try {
                val packageManager = context!!.packageManager
                packageManager?.getServiceInfo(
                    ComponentName(context, TransportBackendDiscovery::class.java),
                    PackageManager.GET_META_DATA
                )
                    ?.metaData
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // Maps each backend name listed in the service metadata to its factory class name
            val backends: Map<String, String> = if (bundle == null) {
                emptyMap()
            } else {
                val map = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val obj = bundle[key]
                    // Only String values under keys that start with backend: count. Each
                    // comma-separated entry of the value becomes a map key whose value is the rest
                    // of the key. For example, key backend:x.Y with value "cct, lt" maps cct to
                    // x.Y and lt to x.Y, and c("cct") then loads x.Y.
                    if (obj is String && key.startsWith("backend:")) {
                        // dropLastWhile removes empty pieces left by trailing commas. The trim
                        // below strips spaces and control characters, and pieces that end up empty
                        // are skipped.
                        val splits = (obj as String).split(",".toRegex()).dropLastWhile { it.isEmpty() } .toTypedArray()
                        for (split in splits) {
                            val value = split.trim { it <= ' ' }
                            if (!value.isEmpty()) {
                                map[value] = key.substring("backend:".length)
                            }
                        }
                    }
                }
                map
            }
            // Storing even an empty map makes e non-null, so the metadata is read only once. Later
            // unknown names return null without a second read.
            e = backends
        }
        val name = (e as Map<String, String>?)?.get(s)
        name ?: return null
        try {
            // The class needs a no-argument constructor. asSubclass throws ClassCastException,
            // which is not among the exceptions caught here, when the named class is not a
            // CctBackendFactory.
            return Class.forName(name).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
                String.format("Class %s is not found.", name)
        } catch (e: IllegalAccessException) {
                String.format("Could not instantiate %s.", name)
        } catch (e: InstantiationException) {
                String.format("Could not instantiate %s.", name)
        } catch (e: NoSuchMethodException) {
                String.format("Could not instantiate %s", name)
        } catch (e: InvocationTargetException) {
                String.format("Could not instantiate %s", name)
        }
        // Every caught failure ends here with null.
        return null
    }

    /**
     * Returns the activity of the support Fragment in d if one is set, otherwise that of the
     * platform Fragment in e. The result is null when neither is set or the fragment has no
     * activity.
     */
    fun d(): Activity? {
        val fragment = d as Fragment?
        return if (fragment != null) fragment.activity else (e as android.app.Fragment?)?.activity
    }

    // Type 3 behaves as a pair of d and e
    override fun equals(other: Any?): Boolean {
        // Every kind except 3 keeps the identity equality inherited from Any.
        return when (c) {
            3 -> {
                if (other is androidx.core.util.b_2) {
                    d == null && e == null
                } else false
            }
            else -> super.equals(other)
        }
    }


    /**
     * Reads the catalog stored for i in the store bookCatalogKv(i) returns, under the key i as
     * text. It parses that text with the SimpleBookCatalogModel adapter and returns its a list.
     * The result is null when nothing is stored or the parse gives null.
     */
    fun e(i: Int): List<*>? {
        val res: MMKV = CacheClient.bookCatalogKv(i)
        val json: String = res.f(i.toString()) ?: return null
        val adapter: JsonAdapter<SimpleBookCatalogModel> = SimpleBookCatalogModelJsonAdapter((d as CacheClient).moshi)
        return adapter.b(json)?.a
    }


    /**
     * Reads one chapter's details from the per-book store chapterKv(bookId), under chapterId as
     * text. w() writes the same store keyed by data.a, so w(7, data with a = 42) followed by f(7,
     * 42) reads that data back.
     */
    fun f(bookId: Int, chapterId: Int): ChapterDetailModel? {
        val res: MMKV = CacheClient.chapterKv(bookId)
        val json: String = res.f(chapterId.toString()) ?: return null
        val adapter: JsonAdapter<ChapterDetailModel> = ChapterDetailModelJsonAdapter((d as CacheClient).moshi)
        return adapter.b(json)
    }

    /**
     * Returns the language stored under system:lang, or "" when it is unset. v() puts this
     * language in front of its keys, so each language keeps separate entries.
     */
    fun g(): String {
        return i("system:lang", "")
    }

    fun h(key: String): Long {
        return f_2.j().e(key)
    }

    /**
     * Kind 3 hashes like a pair: the two values' hashes XORed together, with null counting as 0.
     * Every other kind uses the identity hash.
     */
    override fun hashCode(): Int {
        return when(c) {
            3 ->{
              (d?.hashCode() ?: 0) xor (e?.hashCode() ?: 0)
            }
            else -> super.hashCode()
        }
    }

    /**
     * A null answer from f_2.j().g becomes defaultValue, so this never returns null.
     */
    fun i(key: String, defaultValue: String): String {
        return f_2.j().g(key, defaultValue) ?: defaultValue
    }

    fun j(key: String, defValue: Boolean): Boolean {
        return f_2.j().c(key, defValue)
    }

    /**
     * Only valid for kind 14, whose d is the Callable. The request argument is not used.
     */
    override fun call(request: CallRequest): Any? {
        return (d as Callable<*>).call()
    }


    /**
     * Needs an instance whose e holds a CardView.
     */
    fun l(): Boolean {
        return (e as CardView).preventCornerOverlap
    }


    fun m(): Int {
        return f_2.j().d(-1, "section")
    }

    /**
     * Reads the ids that y() stored for i as a JSON integer list. The boxed Integer class is
     * passed because the list holds objects, and a null parse gives an empty list.
     */
    fun n(i: Int): List<Int> {
        val json = this.i("shield_chapters:$i", "")
        return if (kotlin.text.q_2.i(json)) {
            emptyList()
        } else {
            MoshiLists.fromJson((d as CacheClient).moshi, Int::class.javaObjectType, json)
                ?.map { it } ?: emptyList()
        }
    }

    /**
     * Finds a string resource by name in the package held in e (kind 11). getIdentifier returns 0
     * for an unknown name, which becomes null here instead of a failed getString.
     */
    fun o(name: String): String? {
        val id = (d as Resources)
            .getIdentifier(name, "string", e as String?)
        return if (id == 0) null else (d as Resources).getString(id)
    }

    /**
     * Detects the image type of the file behind the n_2 in d by reading its file descriptor
     * through an x_2 stream built with e. The finally block runs whether detection succeeds or
     * throws.
     */
    @Throws(IOException::class)
    fun p(parser: ImageTypeParser): ImageHeaderParser.ImageType {
        var stream: com.bumptech.glide.load.resource.bitmap.x_2? = null
        return try {
            stream = com.bumptech.glide.load.resource.bitmap.x_2(
                FileInputStream((d as com.bumptech.glide
                .load.data.n_2).c().fileDescriptor),
                e as com.bumptech.glide.load.engine.bitmap_recycle.g_2?)
            parser.getType(stream)
        } finally {
            stream?.f()
            (d as com.bumptech.glide.load.data.n_2).c()
        }
    }

    /**
     * Returns null when kotlin.text.q_2.i accepts the stored text. Otherwise it returns whatever
     * the UserVipOwnerModel adapter parses.
     */
    fun q(key: String): UserVipOwnerModel? {
        val json = i(key, "")
        val adapter = UserVipOwnerModelJsonAdapter((d as CacheClient).moshi)
        return if (kotlin.text.q_2.i(json)) null else adapter.b(json)
    }

    fun r(value: Long, key: String) {
        f_2.j().j(value, key)
    }

    fun s(key: String, value: String) {
        f_2.j().k(key, value)
    }

    fun t(key: String, value: Boolean) {
        f_2.j().l(key, value)
    }

    /**
     * Kind 3 prints both values, so d = 1 and e = 2 give Pair{1 2}. Other kinds use the default
     * text.
     */
    override fun toString(): String {
        return when (c) {
            3 -> {
                val first = d
                val second = e
                return "Pair{" + first + " " + second + "}"
            }
            else -> super.toString()
        }
    }

    /**
     * Releases the kind-15 lock from a() and then closes its channel. An IOException from the
     * release skips the close.
     */
    fun u() {
        try {
            (e as FileLock).release()
            (d as FileChannel).close()
        } catch (e: IOException) {
        }
    }

    /**
     * Caches a chapter's operation list under keys scoped by language. For language en, book 3 and
     * chapter 9, the time goes under en:3-9:act_operation_time and the JSON under
     * en:3-9:act_operation.
     */
    fun v(timeStamp: Long, book_id: Int, chapter_id: Int, data: ActOperationListModel) {
        val lang = g()
        val adapter = ActOperationListModelJsonAdapter((d as CacheClient).moshi)
        val json = adapter.e(data)
        r(timeStamp, "$lang:$book_id-$chapter_id:act_operation_time")
        s("$lang:$book_id-$chapter_id:act_operation", json)
    }

    /**
     * Stores the chapter JSON in chapterKv(bookId) under data.a as text, the same store and key
     * form that f() reads.
     */
    fun w(bookId: Int, data: ChapterDetailModel) {
        val adapter = ChapterDetailModelJsonAdapter(
            (d as CacheClient).moshi
        )
        val res = CacheClient.chapterKv(bookId.toInt())
        val json = adapter.e(data)
        res.k(data.a.toString(), json)
    }

/**
 * Stores the list under reminder_book_list_ plus section, so section 2 uses reminder_book_list_2.
 */
fun x(data: ReminderBookListModel, section: Int) {
    val adapter = ReminderBookListModelJsonAdapter((d as CacheClient).moshi)
    val json = adapter.e(data)
    s("reminder_book_list_$section", json)
}

/**
 * Writes the list that n() reads back. For i = 4 and ids [1, 5], the text [1,5] is stored under
 * shield_chapters:4.
 */
fun y(i: Int, chapterIds: List<Int>) {
    val json = MoshiLists.toJson((d as
    CacheClient).moshi, Int::class.javaObjectType, chapterIds.map { it })
    s("shield_chapters:$i", json)
}

    /**
     * f is set to the four given values. CardView.a then gets each given side plus the matching
     * side of o.e; for example, left 4 with o.e.left 2 gives 6.
     */
    fun z(left: Int, top: Int, right: Int, bottom: Int) {
        val o = e  as CardView
        o.apply {
            f[left, top, right] = bottom
            CardView.a(o, (left + o.e.left),
            top + o.e.top, (right + o.e.right),
            (bottom + o.e.bottom))}
    }

}
