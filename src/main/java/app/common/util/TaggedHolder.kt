/*
 * Wraps one untyped payload with an integer tag and implements many unrelated single-method
 * interfaces. Most members cast the payload to the one type they expect, so an instance works only
 * through the members that match how it was built. Among the interface members, only e branches on
 * tag: tag 2 takes a CoordinatorLayout path and any other tag a CollapsingToolbarLayout path. The
 * Lottie cache helpers share rules: getLottieNetworkCacheDir resolves the directory and
 * createCacheFileName derives names, so findCachedFile and writeCacheFile build paths the same
 * way. buildComponent wires a chain of cached providers that includes another TaggedHolder with
 * tag 18.
 */
package app.common.util

import accessibility.ViewCommand
import adapter.ProviderAdapter
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.c3_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.d0_2
import androidx.core.view.q2_2
import androidx.room.b0_2
import androidx.room.g0_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.z_2
import app.bookshelf.BookmarkDao
import bytes.ByteArrayConverter
import com.airbnb.lottie.network.FileExtension
import com.bumptech.glide.load.engine.u_2
import com.bumptech.glide.load.engine.v_2
import com.bumptech.glide.load.engine.x_2
import com.google.android.gms.common.api.internal.t_2
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.base.zac
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.common.reflect.w_2
import com.google.firebase.crashlytics.internal.common.y_2
import com.elritix.data.comment.database.AppDatabase
import component.ClientContext
import component.ContextInstanceProvider
import cursor.CursorColumns
import dao.CommentLikeDao
import defaults.EmptyValue
import executor.BackgroundExecutor
import inject.ProviderCache
import inject.ValueProvider
import layout.BehaviorLayoutParams
import module.AppContextModule
import options.DecodeOptions
import pager.PagerAccessibilityHelper
import pool.InstanceFactory
import provider.InstanceSource
import retrofit2.c0_2
import retrofit2.k_2
import retrofit2.m_2
import retrofit2.n_2
import spec.ConstraintHolder
import tasks.TaskResultSource
import telemetry.TelemetryService
import telemetry.TelemetryServiceClient
import transcode.ResourceConverter
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Objects

/**
 * Holds a [payload] whose meaning depends on [tag]; each member works on one kind of payload.
 */
class TaggedHolder : d0_2, ViewCommand, ResourceConverter, InstanceFactory, ByteArrayConverter,
    com.google.android.datatransport.runtime.dagger.internal.b_2, t_2, ValueProvider, k_2 {

    /**
     * Fixed at construction; among the interface members only e reads it, taking the
     * CoordinatorLayout branch when it is 2.
     */
    @JvmField
    val tag: Int

    /**
     * Untyped state that each member casts to its own expected type, so calling a member on an
     * instance built for another type fails with ClassCastException.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Tag 17 with a null payload; the int argument only tells this overload apart.
     */
    constructor(ignored: Int) {
        tag = 17
    }

    constructor(payload: Any?, tag: Int) {
        this.tag = tag
        this.payload = payload
    }

    constructor(db: BookmarkDao) {
        tag = 22
        payload = db
    }

    constructor(db: BookmarkDao, ignored: Int) {
        tag = 23
        payload = db
    }

    /**
     * Tag 25 starts with an empty list of initial capacity 2, which addSpread appends to.
     */
    constructor() {
        tag = 25
        payload = ArrayList<Any?>(2)
    }

    constructor(userMetadata: c3_2) {
        tag = 19
        payload = userMetadata
    }

    constructor(resources: Resources?) {
        tag = 11
        payload = resources
    }

    /**
     * The payload depends on the tag: 8 gets an empty HashMap, 12 an empty Bundle, 21 null, 24 a
     * new ConstraintHolder, and any other tag the shared EmptyValue.instance.
     */
    constructor(tag: Int, ignored: Int) {
        this.tag = tag
        payload = when (tag) {
            8 -> HashMap<Any?, Any?>()
            12 -> Bundle()
            21 -> null
            24 -> ConstraintHolder()
            else -> EmptyValue.instance
        }
    }

    override fun getStreamType(): Class<*> {
        return InputStream::class.java
    }

    /**
     * Writes the TelemetryData payload into a parcel obtained from the client's service and sends
     * it with code 1, then completes the task source with a null result; the nullable cast lets a
     * null payload through.
     */
    override fun accept(o: Any?, o1: Any?) {
        val client = o as TelemetryServiceClient
        val source = o1 as TaskResultSource
        val service = client.service as TelemetryService
        val telemetryData = payload as TelemetryData?
        val parcel = service.zaa()
        zac.zac(parcel, telemetryData)
        service.zad(1, parcel)
        source.setResult(null)
    }

    override fun convert(bArr: ByteArray): Any {
        return ByteArrayInputStream(bArr)
    }

    /**
     * Moves the pager forward one item with smooth scrolling, but only when target.H is true; it
     * returns true either way.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val helper = payload as PagerAccessibilityHelper
        val nextItem = pager.currentItem + 1
        val target = helper.pager
        if (target.H) {
            target.c(nextItem, true)
        }
        return true
    }

    /**
     * Casts the c3_2 payload's fields a through g, in that order, to the u_2 constructor's
     * argument types, so the field order must match those parameters.
     */
    override fun create(): Any {
        val fields = payload as c3_2
        return u_2(
            fields.a as BackgroundExecutor,
            fields.b as BackgroundExecutor,
            fields.c as BackgroundExecutor,
            fields.d as BackgroundExecutor,
            fields.e as v_2,
            fields.f as x_2,
            fields.g as androidx.core.util.c_2
        )
    }

    override fun d(): Type {
        return payload as Type
    }

    /**
     * Returns the incoming insets for tag 2 and impl.c() for any other tag.
     */
    override fun e(view: View, insets: q2_2): q2_2 {
        val impl = insets.a
        when (tag) {
            2 -> {
                val layout = payload as CoordinatorLayout
                // Reacts only when the insets differ from the stored ones, so repeated dispatches
                // of equal insets do not trigger a new layout pass.
                if (!Objects.equals(layout.y_3, insets)) {
                    layout.y_3 = insets
                    // A positive d() keeps the layout drawing even without a background, while 0
                    // with no background makes it skip drawing.
                    val hasTopInset = insets.d() > 0
                    layout.z = hasTopInset
                    layout.setWillNotDraw(!hasTopInset && layout.background == null)
                    if (!impl.m()) {
                        val childCount = layout.childCount
                        for (i in 0 until childCount) {
                            val child = layout.getChildAt(i)
                            if (child.fitsSystemWindows &&
                                (child.layoutParams as BehaviorLayoutParams).behavior != null &&
                                impl.m()
                            ) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                return insets
            }
            else -> {
                val layout = payload as CollapsingToolbarLayout
                // When the toolbar layout does not fit system windows, null is stored, so toggling
                // fitsSystemWindows later also counts as a change.
                val applied = if (layout.fitsSystemWindows) insets else null
                if (!Objects.equals(layout.Q, applied)) {
                    layout.Q = applied
                    layout.requestLayout()
                }
                return impl.c()
            }
        }
    }

    /**
     * Wraps the call in an n_2 future, registers an m_2 built from this holder and that future
     * through call.B, and returns the future without waiting.
     */
    override fun f(call: c0_2): Any {
        val future = n_2(call)
        call.B(m_2(0, this, future))
        return future
    }

    /**
     * Adds every element of an array, collection, iterable or iterator to the held list.
     */
    fun addSpread(container: Any?) {
        // A null container is a no-op.
        if (container == null) {
            return
        }
        if (container is Array<*>) {
            // Empty arrays skip the cast entirely; otherwise capacity is grown once before
            // copying, e.g. a list of 2 plus an array of 3 reserves room for 5.
            if (container.size > 0) {
                val list = payload as ArrayList<Any?>
                list.ensureCapacity(list.size + container.size)
                Collections.addAll(payload as ArrayList<Any?>, *container)
            }
        } else if (container is Collection<*>) {
            (payload as ArrayList<Any?>).addAll(container)
        } else if (container is Iterable<*>) {
            // Iterables that are not collections are appended one element at a time, in iteration
            // order.
            for (element in container) {
                (payload as ArrayList<Any?>).add(element)
            }
        } else {
            // Anything else, such as a Map, a String or a primitive array, is rejected with
            // UnsupportedOperationException naming its class.
            if (container !is Iterator<*>) {
                throw UnsupportedOperationException("Don't know how to spread " + container.javaClass.toString())
            }
            // The iterator is drained, so it is exhausted after the call.
            while (container.hasNext()) {
                (payload as ArrayList<Any?>).add(container.next())
            }
        }
    }

    override fun get(): Any {
        // Resolves the Context from the InstanceSource payload on every call; a null package name
        // raises NullPointerException.
        val packageName = ((payload as InstanceSource).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    override fun transcode(
        resource: com.bumptech.glide.load.engine.d0_2?,
        options: DecodeOptions
    ): com.bumptech.glide.load.engine.d0_2? {
        // A null resource returns null without wrapping; otherwise the Resources payload, which
        // may be null, is passed into d_2.
        val resources = payload as Resources?
        return if (resource == null) null else com.bumptech.glide.load.resource.bitmap.d_2(resources, resource)
    }

    /**
     * 查找缓存的文件并返回
     */
    fun findCachedFile(url: String): File? {
        // Probes the JSON, then ZIP, then GZIP names built with isTemp false, and returns the
        // first that exists.
        val json = File(getLottieNetworkCacheDir(), createCacheFileName(url, FileExtension.JSON, false))
        if (json.exists()) {
            return json
        }
        val zip = File(getLottieNetworkCacheDir(), createCacheFileName(url, FileExtension.ZIP, false))
        if (zip.exists()) {
            return zip
        }
        val gzip = File(getLottieNetworkCacheDir(), createCacheFileName(url, FileExtension.GZIP, false))
        return if (gzip.exists()) {
            gzip
        } else null
    }

    /**
     * Binds id to parameter 1 of the query, and the finally block closes the cursor and releases
     * the statement even if a column lookup throws.
     */
    fun loadCommentLike(id: Int) {
        val commentLikeDao = ((payload as BookmarkDao).value as AppDatabase).commentLikeDao()
        val acquire = g0_2.a(1, "select * from comment_like where id=?")
        acquire.f0(1, id.toLong())
        (commentLikeDao.database as b0_2).b()
        val query = kotlin.jvm.internal.n_2.k(commentLikeDao.database as b0_2, acquire, false)
        try {
            val columnIndexOrThrow = CursorColumns.indexOrThrow(query, "id")
            val columnIndexOrThrow2 = CursorColumns.indexOrThrow(query, "like")
            if (query.moveToFirst()) {
                query.getInt(columnIndexOrThrow)
                query.getInt(columnIndexOrThrow2)
            }
        } finally {
            query.close()
            acquire.B()
        }
    }

    fun handleUncaughtException(
        settingsProvider: com.google.firebase.crashlytics.internal.settings.c_2,
        thread: Thread,
        th: Throwable
    ) {
        // Locking the controller makes concurrent uncaught exceptions reach controller.e one at a
        // time, each with a timestamp taken inside the lock.
        val controller = payload as com.google.firebase.crashlytics.internal.common.l_2
        synchronized(controller) {
            Objects.toString(th)
            thread.name
            val currentTimeMillis = System.currentTimeMillis()
            val task = controller.e.c(
                com.google.firebase.crashlytics.internal.common.i_2(
                    controller, currentTimeMillis, th, thread, settingsProvider
                )
            )
            // Exceptions thrown by y_2.a are caught and dropped, so this method returns normally.
            try {
                y_2.a(task)
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * 获取网络LOTTIE缓存路径
     */
    fun getLottieNetworkCacheDir(): File {
        // The directory is lottie_network_cache under the cacheDir of holder.c; a plain file with
        // that name is deleted first so mkdirs can create the directory.
        val holder = payload as z_2
        val file = File(holder.c.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Replaces the contents of the existing list rather than the list object, so anything holding
     * the same list sees the new constraints; an empty argument just clears it.
     */
    fun setConstraints(constraints: List<Any?>) {
        (payload as ConstraintHolder).constraints.clear()
        (payload as ConstraintHolder).constraints.addAll(constraints)
    }

    fun setMarginOffset(marginOffset: com.google.android.material.internal.l_2) {
        val holder = payload as ConstraintHolder
        holder.marginOffset = marginOffset
    }

    /**
     * 写缓存文件
     */
    @Throws(IOException::class)
    fun writeCacheFile(url: String, stream: InputStream, extension: FileExtension): File {
        // Writes under the temporary name (isTemp true), copying 1024 bytes at a time until read
        // returns -1.
        val fileName = createCacheFileName(url, extension, true)
        val file = File(getLottieNetworkCacheDir(), fileName)
        try {
            val output = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                var read: Int
                while (stream.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            // The caller's input stream is closed here, even when the copy fails, so it cannot be
            // reused afterwards.
            stream.close()
        }
        return file
    }

    fun buildComponent(): c3_2 {
        // Fails fast with IllegalStateException naming the module class when no AppContextModule
        // payload was set.
        val module = payload as AppContextModule?
            ?: throw IllegalStateException(AppContextModule::class.java.canonicalName.toString() + " must be set")
        val component = c3_2()
        // Fields are filled in dependency order: b feeds c, d and e, c feeds d, and b, d and e
        // feed f, which feeds g; reading a field before its assignment would fail its cast.
        component.a = component
        val contextProvider = ContextInstanceProvider(module)
        component.b = contextProvider
        // The nested holder carries tag 18 with the ContextInstanceProvider as payload, which is
        // the type provide casts to.
        val contextHolderProvider = ProviderCache.of(TaggedHolder(contextProvider, 18))
        component.c = contextHolderProvider
        component.d = ProviderCache.of(CommentLikeDao(component.b as ValueProvider, contextHolderProvider, 0))
        val adapterProvider = ProviderCache.of(ProviderAdapter(component.b as ValueProvider, 15))
        component.e = adapterProvider
        val combinedProvider = ProviderCache.of(
            w_2(component.d as ValueProvider, 13, adapterProvider, component.b as ValueProvider)
        )
        component.f = combinedProvider
        component.g = ProviderCache.of(BookmarkDao(combinedProvider))
        return component
    }

    /**
     * Builds a new ClientContext from the module's context on each call; a null context raises
     * NullPointerException.
     */
    override fun provide(): Any {
        val context = (payload as ContextInstanceProvider).module.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ClientContext(context)
    }

    companion object {
        @JvmStatic
        fun createCacheFileName(url: String, fileExtension: FileExtension, isTemp: Boolean): String {
            val extension: String = if (isTemp) fileExtension.tempExtension() else fileExtension.extension
            val hashedUrl = url.replace("\\W+".toRegex(), "")
            // Names longer than 242 minus the extension length become the MD5 digest as 32
            // lowercase hex characters; with a 5-character extension, any name over 237 characters
            // is hashed.
            val result = if (hashedUrl.length > 242 - extension.length) {
                var ret: String
                ret = try {
                    val md = MessageDigest.getInstance("MD5")
                    val array = md.digest(hashedUrl.toByteArray())
                    val sb = StringBuilder()
                    for (aByte in array) {
                        sb.append(String.format("%02x", aByte))
                    }
                    sb.toString()
                } catch (e: NoSuchAlgorithmException) {
                    // If MD5 is unavailable, the stripped name is instead truncated to exactly the
                    // cutoff length.
                    hashedUrl.substring(0, 242 - extension.length)
                }
                ret
            } else {
                hashedUrl
            }
            // E.g. lottie_cache_httpsabc followed by the chosen extension.
            return "lottie_cache_" + result + extension
        }
    }
}
