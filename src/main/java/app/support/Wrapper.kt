package app.support

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.TextView

import androidx.core.view.d0_2
import androidx.core.view.g1_2
import androidx.core.view.q2_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.model.f_2

import app.framework.common.app.profile.ImageUCopActivity

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents
import com.google.android.material.behavior.SwipeDismissBehavior
import com.yalantis.ucrop.callback.BitmapCropCallback

import runtime.AppContextHolder

import accessibility.ViewCommand

import events.EventAccumulator
import events.EventLogger

import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.HashMap

import image.ImageMapper

import retrofit2.c0_2
import retrofit2.k_2
import retrofit2.m_2
import retrofit2.n_2

import insets.InsetsHolder

import json.JsonSerializer
import json.JsonSettings

import tasks.RequestContinuation
import tasks.CallRequest

import pager.PageAccessibilityProvider

import provision.Provider
import binding.ModuleProvider
import binding.ContextService

import app.bookshelf.CommonUtils
import fonts.FontQuery
import action.ActionHandler
import text.layout.TextLayout
import compat.ImplApi28
import compat.ImplBase
import widget.TextViewHelper
import attribution.AttributionLookup
import com.elritix.common.network.ApiClient
import com.elritix.data.searchcache.SearchCacheStore
import crash.CrashReporter

/** Multi-purpose adapter: [kind] picks the role and [target] holds the object it works on. */
class Wrapper private constructor(val kind: Int, var target: Any?) : ViewCommand, BitmapCropCallback, com.google.android.gms.common.internal.b_2, d0_2, Provider, RequestContinuation, k_2 {
    /**
     * Swaps the argument order into the private constructor, so any object can be wrapped under
     * any kind, including kinds that no typed constructor below sets up.
     */
    constructor(d: Any?, kind: Int) : this(kind, d)
    /**
     * Forwards the value to the target; a target of another type throws ClassCastException here
     * and in b.
     */
    override fun a(i: Int) {
        (target as com.google.android.gms.common.api.internal.g_2).a(i)
    }

    override fun b(bundle: Bundle?) {
        (target as com.google.android.gms.common.api.internal.g_2).n()
    }

    /**
     * Only kind 6 gets pager handling; every other kind treats the target as a
     * SwipeDismissBehavior, so calling this on another kind fails at the cast.
     */
    override fun perform(view: View): Boolean {
        when (kind) {
            6 -> {
                view as ViewPager2
                // Aims one page back, for example from item 3 to item 2.
                val item = view.currentItem - 1
                val viewPager = (target as PageAccessibilityProvider).viewPager
                // The move is made only when the pager's H flag is set, yet true is returned
                // either way, so the action is reported as handled even when nothing moved.
                if (viewPager.H) {
                    viewPager.c(item, true)
                }
                return true
            }

            else -> {
                // The with block makes w, e and b resolve on the behavior rather than on this
                // wrapper.
                return with(target as SwipeDismissBehavior<View>)
                {
                    if (w(view)) {
                        // touches the view-compat static state before reading the layout direction
                        g1_2.a
                        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
                        // Offset is -width when the direction is 0 in RTL or 1 in LTR, otherwise
                        // +width; for example width 300, LTR, direction 0 gives +300.
                        val swipeDirection = e
                        // slide off towards the side the view was swiped to
                        view.offsetLeftAndRight(
                            if (swipeDirection == 0 && isRtl || swipeDirection == 1 && !isRtl) -view.width
                            else view.width
                        )
                        // Fading after the offset leaves the view invisible at its new position.
                        view.alpha = 0f
                        // When b is null the view is still moved and hidden and true is still
                        // returned.
                        b?.dismissView(view)
                        true
                    } else false
                }
            }
        }
    }

    /**
     * Valid only when the wrapper was built around a Type; any other target throws
     * ClassCastException.
     */
    override fun d(): Type = target as Type

    /**
     * Left, top and right are copied into the holder before applyInsets runs, so it sees the new
     * values; the insets are returned unchanged.
     */
    override fun e(view: View, insets: q2_2): q2_2 {
        with(target as InsetsHolder)
        {
            insetLeft = insets.a()
            insetTop = insets.b()
            insetRight = insets.c()
            applyInsets()
        }
        return insets
    }

    /**
     * The same n_2 value is both handed to the call inside an m_2 built with kind 1 and this
     * wrapper, and returned.
     */
    override fun f(call: c0_2): Any {
        return n_2(call).also { call.B(m_2(1, this, it)) }
    }

    /**
     * Keys for which no accumulator can be created are skipped and their events dropped; the
     * nested synchronized call reuses this wrapper's lock.
     */
    @Synchronized
    fun persistEvents(events: PersistedEvents) {
        for ((key, value) in events.entrySet()) {
            getOrCreateAccumulator(key)?.apply { for (e in value) add(e) }
        }
    }

    /**
     * Ignores its argument and always yields a request already completed with true.
     */
    override fun then(it: Any?): CallRequest {
        return ImageMapper.completed(true)
    }

    /**
     * An IOException is swallowed, so the result is whatever was written before the failure,
     * possibly an empty string.
     */
    fun toJson(`object`: Any?): String {
        val writer = StringWriter()
        try {
            writeJson(`object`, writer)
        } catch (ignored: IOException) {
        }

        return writer.toString()
    }

    @Throws(IOException::class)
    fun writeJson(`object`: Any?, writer: Writer) {
        val store = target as JsonSettings
        // The serializer is built per call from the settings' current values; write, finish and
        // flush must run in this order.
        JsonSerializer(writer, store.adapters, store.serializeNulls, store.escapeHtml, store.prettyPrint).apply {
            write(`object`)
            finish()
            this.writer.flush()
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun buildFontRequest(info2: ProviderInfo?, manager: PackageManager): FontQuery {
        val ai = info2!!
        val providerAuthority = ai.authority
        val providerPackage = ai.packageName
        val signatures = (target as com.google.common.reflect.s_2).s(manager, providerPackage)

        val set = signatures.map { sig -> sig.toByteArray() }.toMutableList()
        val list = java.util.Collections.singletonList(set)
        return FontQuery(providerAuthority, providerPackage, "emojicompat-emoji-font", list)
    }


    /**
     * Looks up without creating, so an unknown pair yields null.
     */
    @Synchronized
    fun getAccumulator(accessTokenAppId: AccessTokenAppIdPair): EventAccumulator? = (target as HashMap<Any?, Any?>)[accessTokenAppId] as EventAccumulator?

    @Synchronized
    fun getEventCount() = (target as HashMap<Any?, Any?>).values.fold(0) { p, it ->
        it as EventAccumulator
        // Each accumulator is read under its own lock; crashing ones or ones whose read throws add
        // 0, so sizes 2 and 5 plus one crashing give 7.
        p + synchronized(it) {
            if (!CrashReporter.isCrashing(it)) {
                try {
                    it.pendingEvents.size
                } catch (e: Throwable) {
                    CrashReporter.handle(it, e)
                    0
                }
            } else 0
        }
    }

    /**
     * Keys are prefixed with the stored system:lang value, so a value en and key recent read
     * en:recent and en:recent:time.
     */
    fun loadTimedList(key: String): Pair<Long, List<String>> {
        val cluster = getCachedString("system:lang", "")!!
        val content = getCachedString("$cluster:$key", "")!!
        // Blank content returns time 0 and an empty list without reading the time key.
        if (content.isBlank()) {
            return (0L to emptyList())
        }

        val list = CommonUtils.fromJsonList(
            (target as SearchCacheStore).serializer(),
            String::class.java,
            content
        )
        val timeKey = "$cluster:$key:time"
        val last = f_2.j().e(timeKey)
        // A null parse result becomes an empty list, while the stored time is still returned.
        return (last to (list ?: emptyList()))
    }

    /**
     * The offsets are not put in the result; the aspect ratio is read from the target's crop view.
     */
    override fun onBitmapCropped(uri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        (target as ImageUCopActivity).setResult(
            ImageUCopActivity.RESULT_OK, Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", (target as ImageUCopActivity).cropImageView.targetAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
        )
        (target as ImageUCopActivity).finish()
    }

    /**
     * The error result is set before finish so the caller receives it.
     */
    override fun onCropFailure(t: Throwable) {
        (target as ImageUCopActivity).setResultError(t)
        (target as ImageUCopActivity).finish()
    }

    /**
     * The offset is absolute, but room is measured from the current position; with limit 10 and
     * position 0, offset 8 reads, offset 9 returns -1.
     */
    fun readShort(offset: Int): Short {
        return if (((target as ByteBuffer).remaining() - offset) >= 2) ((target as ByteBuffer).getShort(offset)) else ((-1).toShort())
    }

    /**
     * Falls back to def when the lookup yields null.
     */
    fun getCachedString(key: String, def: String): String {
        return f_2.j().g(key, def) ?: def
    }

    fun getCachedInt() = f_2.j().d(1, "section")

    /**
     * A missing accumulator is created from the app context's identifiers and stored; when no
     * identifiers are found, null is returned and nothing is stored.
     */
    @Synchronized
    fun getOrCreateAccumulator(accessTokenAppId: AccessTokenAppIdPair): EventAccumulator? {
        return ((target as HashMap<Any?, Any?>)[accessTokenAppId] as EventAccumulator?) ?: run {
            val context = AppContextHolder.applicationContext()
            val identifiers = AttributionLookup.identifiersFor(context) ?: return@run null
            EventAccumulator(identifiers, EventLogger.shared.anonymousId(context))
        }?.apply { (target as HashMap<Any?, Any?>)[accessTokenAppId] = this } ?: return null
    }

    /**
     * Returns the map's live key view, not a copy.
     */
    @Synchronized
    fun getKeys() = (target as HashMap<Any?, Any?>).keys


    /**
     * Writes the list and the current time under the same prefixed keys that loadTimedList reads.
     */
    fun putList(key: String, words: List<String>) {
        val cluster = getCachedString("system:lang", "")!!
        val value = CommonUtils.toJsonList((target as SearchCacheStore).serializer(), String::class.java, words)
        val timeKey = "$cluster:$key:time"
        f_2.j().k("$cluster:$key", value)
        f_2.j().j(System.currentTimeMillis(), timeKey)
    }

    /**
     * Valid only when the target is a ModuleProvider; a null module context throws
     * NullPointerException.
     */
    override fun get(): Any {
        val context = ((target as Provider) as ModuleProvider).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ContextService(context)
    }

    companion object {

        @JvmStatic
        @Throws(IllegalArgumentException::class)
        fun decodeBase64DataUrl(s: String): ByteArrayInputStream {
            if (!s.startsWith("data:image")) {
                throw IllegalArgumentException("Not a valid image data URL.")
            }
            val mediaBaseDataSeparation = s.indexOf(',')
            if (mediaBaseDataSeparation == -1) {
                throw IllegalArgumentException("Missing comma in data URL.")
            }
            val mediaType = s.slice(0 until mediaBaseDataSeparation)
            if (!mediaType.endsWith(";base64")) {
                throw IllegalArgumentException("Not a base64 image data URL.")
            }
            val base64Data = s.slice(mediaBaseDataSeparation + 1 until s.length)
            return Base64.decode(base64Data, Base64.DEFAULT).inputStream()
        }
    }

    /**
     * Kind 11 gets the HashMap the accumulator methods need, 19 gets no target, and any other kind
     * gets an empty ArrayDeque.
     */
    constructor(i: Int) : this(
        i, when (i) {
            11 -> HashMap<Any?, Any?>()
            19 -> null
            else -> ArrayDeque<Any?>()
        }
    )

    constructor(d: ActionHandler) : this(2, d)
    constructor(d: SearchCacheStore) : this(21, d)
    constructor(d: TextLayout) : this(22, d)
    constructor(client: ApiClient) : this(20, client)

    /**
     * A null TextView throws before the helper is created.
     */
    constructor(view: TextView?) : this(5, TextViewHelper(view ?: throw NullPointerException("textView cannot be null")))

    /**
     * The implementation is chosen once, at construction, from the running API level.
     */
    constructor() : this(4, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) (ImplApi28()) else (ImplBase()))

    /**
     * The client is null when no provider serves the Uri.
     */
    constructor(context: Context, texUri: Uri) :
            this(3, context.contentResolver.acquireUnstableContentProviderClient(texUri))

    /**
     * The limit hides bytes past read from readShort, and big-endian order sets how two bytes form
     * a short.
     */
    constructor(bs: ByteArray, read: Int) :
            this(10, ByteBuffer.wrap(bs).order(ByteOrder.BIG_ENDIAN).limit(read))
}
