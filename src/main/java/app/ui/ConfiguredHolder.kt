/*
 * Packs many unrelated roles into one class, whose behavior depends on which constructor filled
 * the type, adapter and context slots. Each interface method casts those two slots to the types it
 * expects, so a method must only be called on an instance built for it, or it fails at the cast.
 * The secondary constructors fix the type code and pre-fill the slots; for example, a ViewPager
 * gives type 2 with a fresh Rect, and a LoaderFactory gives type 6 with a LoaderCache. The bitmap
 * methods b and c share one path: take a key from the ReportMeta queue or create one, set width,
 * height and config, then hand it to the context object.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.view.View

import androidx.core.view.d0_2
import androidx.core.view.g1_2
import androidx.core.view.q2_2
import androidx.viewpager.widget.ViewPager

import androidx.work.impl.model.c_2

import cache.LoaderCache

import collection.LookupMap

import com.bumptech.glide.load.engine.bitmap_recycle.b_2
import com.bumptech.glide.load.engine.bitmap_recycle.i_2
import com.bumptech.glide.load.engine.bitmap_recycle.j_2
import com.google.android.gms.common.api.internal.v_2
import com.google.android.gms.internal.measurement.zzdi
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.measurement.internal.e1_2
import com.google.android.gms.measurement.internal.f0_2
import com.google.android.gms.measurement.internal.r1_2
import com.google.firebase.crashlytics.internal.common.l_2
import com.elritix.data.preference.cache.CacheClient

import convert.TypeAdapter

import dispatch.StatusRunnable

import fetch.FetchResult
import app.sort.TaskRunnable

import imaging.ImageTypeParser
import imaging.ParserReader

import java.io.IOException
import java.io.InputStream
import java.util.Queue
import java.util.concurrent.atomic.AtomicReference

import loader.LoaderFactory

import okhttp3.k_2

import okio.ByteString
import okio.u_2

import pool.ReportMeta

import recycle.Pool

import app.support.Wrapper

import tasks.CallRequest
import tasks.ResultContinuation

import util.BitmapUtil

/** Shared holder; [type] decides what [adapter] and [context] hold. */
class ConfiguredHolder(
    var type: Int,
    var adapter: Any?,
    var context: Any?
) : d0_2, ParserReader, i_2, r1_2, ResultContinuation {
    /**
     * Pre-fills slots by code: 7 gets an AtomicReference and a LookupMap, 11 gets two Rects, 8, 9
     * and 14 leave both slots null, and every other code gets a ReportMeta(0) adapter and a c_2(5)
     * context.
     */
    constructor(type: Int) : this(type, null, null) {
        when (type) {
            7 -> {
                adapter = AtomicReference<Any>()
                context = LookupMap()
            }
            11 -> {
                adapter = Rect()
                context = Rect()
            }
            8, 9, 14 -> {}
            else -> {
                adapter = ReportMeta(0)
                context = c_2(5)
            }
        }
    }

    /**
     * Same slots as the primary constructor, but the argument order is context first and type
     * last.
     */
    constructor(context: Any?, adapter: Any?, type: Int) : this(type, adapter, context)

    /**
     * Type 16 puts the same client in both slots.
     */
    constructor(client: CacheClient) : this(16, client, client)

    constructor(pool: Pool) : this(LoaderFactory(pool))

    constructor(factory: LoaderFactory) : this(6, factory, LoaderCache(11))

    /**
     * The Rect in adapter is scratch space that e overwrites on every call.
     */
    constructor(viewPager: ViewPager) : this(2, Rect(), viewPager)

    @Throws(IOException::class)
    override fun read(imageReader: ImageTypeParser): Int {
        // The finally returns the stream to its last mark even when parse throws, so the next
        // reader starts from the same position; adapter must be an InputStream that supports
        // reset.
        try {
            return imageReader.parse(adapter as InputStream, context as com.bumptech.glide.load.engine.bitmap_recycle.g_2)
        } finally {
            (adapter as InputStream).reset()
        }
    }

    override fun a(width: Int, height: Int, bitmapConfig: Bitmap.Config?): String =
        describeBitmap(width, height, bitmapConfig)

    override fun b(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
        val pool = adapter as ReportMeta
        // A null poll means the queue is empty, and only then is a new key created.
        var result: Any? = (pool.queue as Queue<*>).poll() as j_2?
        if (result == null) {
            result = pool.create()
        }
        val key = result as b_2
        key.b = width
        key.c = height
        key.d = config
        // Whatever the context's b returns for the filled key is cast to Bitmap, and null passes
        // through.
        return (context as c_2).b(key) as Bitmap?
    }


    override fun g(bitmap: Bitmap): String =
        describeBitmap(bitmap.width, bitmap.height, bitmap.config)

    override fun then(param: Any?): CallRequest {
        val approved = param as Boolean?
        return (context as l_2).e.c(androidx.work.impl.model.v_2(4, this, approved))
    }

    /**
     * If applied.a.m() is true, the insets are returned unchanged. Otherwise each side starts at
     * the applied value and drops to the smallest value any child reports; for example, an applied
     * left of 24 with children reporting 24 and 0 gives a left of 0.
     */
    override fun e(view: View?, insets: q2_2): q2_2 {
        val applied = g1_2.i(view, insets)
        if (applied.a.m()) {
            return applied
        }
        val rect = adapter as Rect
        rect.left = applied.b()
        rect.top = applied.d()
        rect.right = applied.c()
        rect.bottom = applied.a()
        val childCount = (context as ViewPager).childCount
        for (i in 0 until childCount) {
            val childInsets = g1_2.b((context as ViewPager).getChildAt(i), applied)
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
        }
        return applied.f(rect.left, rect.top, rect.right, rect.bottom)
    }

    override fun removeLast(): Bitmap? = (context as c_2).q() as Bitmap?

    override fun d(bitmap: Bitmap): Int = BitmapUtil.getByteSize(bitmap)

    override fun c(bitmap: Bitmap) {
        val pool = (adapter as ReportMeta)
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        // Builds the key the same way as b, but the key and bitmap go to the context's n instead
        // of being looked up.
        val result = (pool.queue as Queue<*>).poll() as j_2? ?: pool.create()
        val key = result as b_2
        key.b = width
        key.c = height
        key.d = config
        (context as c_2).n(key, bitmap)
    }

    companion object {
        /**
         * For example, a width of 100, a height of 50 and ARGB_8888 give "[100x50], ARGB_8888".
         */
        fun describeBitmap(width: Int, height: Int, config: Bitmap.Config?): String =
            "[" + width + "x" + height + "], " + config

        /** Writes each name as a quoted JSON string and keeps the bytes after the opening quote. */
        fun ofNames(vararg names: String): ConfiguredHolder {
            try {
                val strings = arrayOfNulls<ByteString>(names.size)
                val buffer = okio.f_2()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = com.airbnb.lottie.parser.moshi.a.g
                    // 34 is the double-quote character; it is written before and after each name.
                    buffer.O0(34)
                    val length = name.length
                    var start = 0
                    // Copies unchanged runs in one T0 call and breaks a run only for an escaped
                    // char; if only index 3 is escaped, chars 0 to 2 go out together, then the
                    // replacement, and start moves to 4.
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String
                        if (ch < '\u0080') {
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            // Other non-ASCII chars are skipped here and stay in the run that is
                            // copied later.
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        if (start < index) {
                            buffer.T0(start, index, name)
                        }
                        buffer.U0(replacement)
                        start = index + 1
                    }
                    // Copies the tail after the last escaped char, or the whole name when nothing
                    // was escaped.
                    if (start < length) {
                        buffer.T0(start, length, name)
                    }
                    buffer.O0(34)
                    buffer.readByte()
                    strings[i] = buffer.r(buffer.d)
                }
                // clone copies the array, so later changes to the caller's array do not reach the
                // holder.
                val copy = names.clone()
                // Reads the static field so its class is initialized.
                u_2.e
                // Type 3 holds the name copy in adapter and k_2.j of the encoded strings in
                // context.
                return ConfiguredHolder(3, copy, k_2.j(strings))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

    fun buildClient(): com.google.android.gms.common.api.j_2 {
        // Fills null slots lazily: adapter becomes com.facebook.login.f_2(12) and context becomes
        // the main Looper, and both stay set for later calls.
        if (adapter as v_2? == null) {
            adapter = com.facebook.login.f_2(12)
        }
        if (context as Looper? == null) {
            context = Looper.getMainLooper()
        }
        return com.google.android.gms.common.api.j_2(adapter as v_2, context as Looper)
    }

    fun forwardEvent(name: String?, origin: String?, params: Bundle?, timestamp: Long) {
        try {
            (adapter as zzdi).zza(name, origin, params, timestamp)
        } catch (e: RemoteException) {
            val service = (context as AppMeasurementDynamiteService).f
            if (service != null) {
                val logger: f0_2 = service.u
                e1_2.d(logger)
                logger.v.c("Event interceptor threw exception", e)
            }
        }
    }

    fun dispatchMessage(frame: FetchResult) {
        // Status 0 posts a TaskRunnable carrying the frame's value; any other status posts a
        // StatusRunnable with that status. Both go to the context Handler together with the
        // adapter Wrapper.
        when (frame.status) {
            0 -> {
                val task = adapter as Wrapper
                (context as Handler).post(TaskRunnable(this, 0, task, frame.value))
            }
            else -> {
                val get = adapter as Wrapper
                (context as Handler).post(StatusRunnable(this, get, frame.status, 3))
            }
        }
    }

    override fun toString(): String {
        // Only types 5 and 15 get custom text; every other type falls back to Object's toString.
        return when (type) {
            5 -> "AttributeStrategy:\n  " + (context as c_2)
            15 -> "Factory[type=" + (adapter as Class<*>).name + ",adapter=" + (context as TypeAdapter) + "]"
            else -> super.toString()
        }
    }
}
