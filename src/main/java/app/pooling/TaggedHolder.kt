/*
 * Stores three untyped slots plus a kind code. Each constructor fills the slots in the layout of
 * one role, and the methods for that role cast them back, so a method must match how its holder
 * was filled. The roles are reading image headers and bitmaps from a ByteBuffer or a file
 * descriptor, wrapping a delegate pool with a factory and a resetter, building value objects after
 * checking their required slots, protobuf encoding, an HTTPS GET, ViewModel lookup and keyframe
 * value lookup. Only decodeBitmap, getImageOrientation, getImageType and toString branch on kind.
 */
package app.pooling

import android.content.ClipDescription
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.core.util.Pools
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import animation.FrameInfo
import app.framework.common.app.library.LibrarySelectAdapter
import app.framework.common.app.payment.log.LogUtils
import bufferutil.ByteBufferStream
import bufferutil.ByteBuffers
import com.airbnb.lottie.g0_2
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.ImageReader
import com.google.android.datatransport.Priority
import com.google.firebase.encoders.EncodingException
import com.google.firebase.installations.remote.TokenResult
import com.elritix.common.network.ApiClient
import com.elritix.data.commentcache.CommentCacheHelper
import commentlocal.CommentLocalSource
import commentremote.CommentRemoteSource
import crashreport.SignalValue
import encoding.ObjectEncoder
import factorypool.ObjectFactory
import factorypool.Poolable
import factorypool.Resetter
import headerparser.HeaderParser
import http.HttpResult
import inputcontent.InputContentInfoSource
import installations.TokenResultValue
import protobuf.ProtobufEncoderContext
import provider.TaskProvider
import queuefile.ElementInputStream
import queuefile.ElementReader
import readers.BufferOrientationReader
import scheduling.SchedulerConfigValue
import shared.ContextTask
import shared.Texts
import transport.TransportContextValue
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import java.net.URL
import java.net.URLEncoder
import java.nio.ByteBuffer
import javax.net.ssl.HttpsURLConnection
import kotlin.reflect.KClass

/**
 * Multi-purpose holder; [kind] selects which role the three slots play.
 */
open class TaggedHolder : InputContentInfoSource, ImageReader, Pools.Pool<Any>, ElementReader {
    /**
     * Set by the constructors and read only by decodeBitmap, getImageOrientation, getImageType and
     * toString; every other method depends only on which slots hold which objects.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Has no fixed type: a constructor or setter stores whatever its role needs, and the reading
     * method casts it back.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Leaves all three slots null; the no-argument constructor routes here with kind 14.
     */
    constructor(kind: Int, unused: Int) {
        this.kind = kind
    }

    companion object {
        /**
         * Joins params in the map's iteration order as key=value pairs separated by &,
         * URL-encoding only the values as UTF-8 and writing nothing after = for a null value, e.g.
         * {q to "a b", n to null} gives q=a+b&n=. An empty map returns url unchanged; a url
         * already holding ? gets the query after & unless it already ends with &, and any other
         * url gets ? before the query.
         */
        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildUrl(url: String, params: Map<*, *>): String {
            val builder = StringBuilder()
            val iterator = params.entries.iterator()
            // The first pair is written without a leading &, so the query never starts with one.
            if (iterator.hasNext()) {
                val entry = iterator.next()
                builder.append(entry.key as String?)
                builder.append("=")
                builder.append(if (entry.value != null) URLEncoder.encode(entry.value as String?, "UTF-8") else "")
            }
            while (iterator.hasNext()) {
                val nextEntry = iterator.next()
                builder.append("&")
                builder.append(nextEntry.key as String?)
                builder.append("=")
                builder.append(if (nextEntry.value != null) URLEncoder.encode(nextEntry.value as String?, "UTF-8") else "")
            }
            val query = builder.toString()
            if (query.isEmpty()) {
                return url
            }
            if (url.contains("?")) {
                return LogUtils.concat(url, if (!url.endsWith("&")) "&" + query else query)
            }
            return Texts.concat(url, "?", query)
        }
    }

    final override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        // Kind 8 decodes the ByteBuffer in first; every other kind expects a
        // ParcelFileDescriptorRewinder in third, which seeks the descriptor back to its start so
        // decoding is not affected by earlier header reads.
        when (kind) {
            8 -> {
                val buffer = ByteBuffers.rewind(first as ByteBuffer?)
                return BitmapFactory.decodeStream(ByteBufferStream(buffer), null, options)
            }
            else -> return BitmapFactory.decodeFileDescriptor(
                (third as ParcelFileDescriptorRewinder).rewindAndGet().fileDescriptor, null, options
            )
        }
    }

    /**
     * For the input-content role, first, second and third act as content URI, description and link
     * URI; the permission calls do nothing and getInputContentInfo returns null.
     */
    final override fun getDescription(): ClipDescription? = second as ClipDescription?

    final override fun release(instance: Any): Boolean {
        // Marks a Poolable released, resets it with the resetter in second, then returns it to the
        // delegate pool in third; the result is false when that pool refuses it, such as a full
        // BoundedObjectPool.
        if (instance is Poolable) {
            instance.verifier.released = true
        }
        (second as Resetter<Any>).reset(instance)
        return (third as Pools.Pool<Any>).release(instance)
    }

    final override fun getInputContentInfo(): Any? = null

    final override fun requestPermission() {}

    final override fun getContentUri(): Uri? = first as Uri?

    @Throws(IOException::class)
    final override fun getImageOrientation(): Int {
        // Both branches take the parsers from second, but kind 8 keeps the ByteBuffer in first and
        // the ArrayPool in third, while other kinds keep the ArrayPool in first and the rewinder
        // in third, as the ParcelFileDescriptor constructor stores them; a null buffer in kind 8
        // returns -1 without consulting the parsers.
        when (kind) {
            8 -> {
                val parsers = second as List<HeaderParser>?
                val buffer = ByteBuffers.rewind(first as ByteBuffer?)
                val arrayPool = third as ArrayPool?
                return if (buffer == null) -1 else kotlin.jvm.internal.n_2.e(parsers, BufferOrientationReader(buffer, arrayPool, 0))
            }
            else -> {
                val parsers = second as List<HeaderParser>?
                val rewinder = third as ParcelFileDescriptorRewinder?
                val arrayPool = first as ArrayPool?
                return kotlin.jvm.internal.n_2.e(parsers, androidx.work.impl.model.c_2(4, rewinder, arrayPool))
            }
        }
    }

    final override fun releasePermission() {}

    final override fun stopGrowingBuffers() {}

    final override fun getLinkUri(): Uri? = third as Uri?

    @Throws(IOException::class)
    final override fun read(stream: ElementInputStream, length: Int) {
        // Copies length bytes into the array in first at the offset held in second[0], then
        // advances that offset so consecutive calls append; the stream is closed even when the
        // read throws, and then the offset is not advanced.
        try {
            stream.read(first as ByteArray?, (second as IntArray)[0], length)
            (second as IntArray)[0] += length
        } finally {
            stream.close()
        }
    }

    @Throws(IOException::class)
    final override fun getImageType(): ImageHeaderParser.ImageType {
        when (kind) {
            8 -> return kotlin.jvm.internal.n_2.g(second as List<HeaderParser>?, ByteBuffers.rewind(first as ByteBuffer?))
            else -> {
                // Parsers are tried in list order and the first answer other than UNKNOWN wins; an
                // empty list or all-UNKNOWN answers give UNKNOWN.
                val parsers = second as List<HeaderParser>
                val rewinder = third as ParcelFileDescriptorRewinder?
                val arrayPool = first as ArrayPool?
                val typeReader = androidx.work.impl.model.l_2(4, rewinder, arrayPool)
                val size = parsers.size
                var type: ImageHeaderParser.ImageType
                for (i in 0 until size) {
                    type = typeReader.p(parsers[i])
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type
                    }
                }
                type = ImageHeaderParser.ImageType.UNKNOWN
                return type
            }
        }
    }

    final override fun acquire(): Any? {
        // The factory in first is called only when the delegate pool in third is empty; either way
        // a Poolable is marked not released, the flag that release sets again.
        var instance = (third as Pools.Pool<Any>).acquire()
        if (instance == null) {
            instance = (first as ObjectFactory<Any>).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                // Verbose-level diagnostics only; the value is not used.
                instance!!.javaClass.toString()
            }
        }
        if (instance is Poolable) {
            instance.verifier.released = false
        }
        return instance
    }

    fun buildTokenResult(): TokenResultValue {
        // Only second, the expiration timestamp, is required; first and third may be null.
        val missing: String = if ((second as Long?) == null) " tokenExpirationTimestamp" else ""
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TokenResultValue(first as String?, second as Long?, third as TokenResult.ResponseCode?)
    }

    fun buildSignal(): SignalValue {
        // Each missing required slot adds its name before the single throw, so one exception lists
        // every gap; all three slots are required here.
        var missing: String = if ((first as String?) == null) " name" else ""
        if ((second as String?) == null) {
            missing = missing + " code"
        }
        if ((third as Long?) == null) {
            missing = LogUtils.concat(missing, " address")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return SignalValue(first as String?, second as String?, third as Long?)
    }

    fun buildTransportContext(): TransportContextValue {
        // second is optional; with first and third both null the message reads "Missing required
        // properties: backendName priority".
        var missing: String = if ((first as String?) == null) " backendName" else ""
        if ((third as Priority?) == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return TransportContextValue(first as String?, second as ByteArray?, third as Priority?)
    }

    fun buildSchedulerConfig(): SchedulerConfigValue {
        // All three slots are required, collected the same way as in buildSignal.
        var missing: String = if ((first as Long?) == null) " delta" else ""
        if ((second as Long?) == null) {
            missing = missing + " maxAllowedDelay"
        }
        if ((third as Set<*>?) == null) {
            missing = LogUtils.concat(missing, " flags")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return SchedulerConfigValue(first as Long?, second as Long?, third as Set<*>?)
    }

    @Throws(IOException::class)
    fun encode(value: Any?, stream: ByteArrayOutputStream) {
        // Encoders in first are keyed by class and looked up with the value's exact runtime class,
        // so a subclass needs its own entry; a null value writes nothing.
        val encoders = first as Map<*, *>
        val context = ProtobufEncoderContext(stream, encoders, second as Map<*, *>?, third as ObjectEncoder<*>?)
        if (value != null) {
            val encoder = encoders[value.javaClass] as ObjectEncoder<Any>?
            if (encoder == null) {
                throw EncodingException("No encoder for " + value.javaClass.toString())
            }
            encoder.encode(value, context)
        }
    }

    @Throws(IOException::class)
    fun executeGet(): HttpResult {
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        var responseCode = 0
        try {
            // first and second supply the base URL and query params; third supplies request
            // headers, an empty map when built by the url/params constructor.
            val url = buildUrl(first as String, second as Map<*, *>)
            connection = URL(url).openConnection() as HttpsURLConnection
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            // Header keys and values are cast to String, so the map must hold only strings.
            for (entry in (third as Map<*, *>).entries) {
                connection.addRequestProperty(entry.key as String?, entry.value as String?)
            }
            connection.connect()
            responseCode = connection.responseCode
            // HttpsURLConnection throws here for statuses of 400 and above, so such a response
            // ends in an IOException rather than an HttpResult.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                // Reads in 8192-char chunks until -1; a response with an empty body yields an
                // empty string, and body stays null only when no stream was returned.
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
        } finally {
            // Runs on both success and failure, closing the stream before disconnecting.
            stream?.close()
            connection?.disconnect()
        }
        val result = HttpResult()
        result.code = responseCode
        result.body = body
        return result
    }

    /**
     * Open so an override can compute from the FrameInfo that getValueInternal fills; the default
     * returns the value in third.
     */
    open fun getValue(frameInfo: FrameInfo): Any? = third

    final override fun toString(): String {
        when (kind) {
            // Kind 0 prints the nine strengths of the SolverVariable in first, then first itself;
            // with first null, as the GoalRow constructor leaves it, the result is "[ ] null".
            0 -> {
                val variable = first as SolverVariable?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = LogUtils.builderOf(text).append((first as SolverVariable).strengths[i]).append(" ")
                            .toString()
                    }
                }
                return text + "] " + first
            }
            // Kind 22 expects Class objects in second and first and prints whatever third holds as
            // the adapter.
            22 -> return "Factory[type=" + (second as Class<*>).name + "+" + (first as Class<*>).name + ",adapter=" +
                third + "]"
            else -> return super.toString()
        }
    }

    fun getValueInternal(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearKeyframeProgress: Float,
        interpolatedKeyframeProgress: Float,
        overallProgress: Float,
    ): Any? {
        // The same FrameInfo in first is overwritten on every call, so getValue must read it
        // before the next call rather than keep it.
        val frameInfo = first as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearKeyframeProgress = linearKeyframeProgress
        frameInfo.interpolatedKeyframeProgress = interpolatedKeyframeProgress
        frameInfo.overallProgress = overallProgress
        return getValue(frameInfo)
    }

    /**
     * Returns the model stored under key when it is an instance of modelClass, notifying an
     * OnRequeryFactory first; otherwise it creates one through the factory in second and stores it
     * under key, replacing an entry of another type.
     */
    fun <T : ViewModel> obtainViewModel(modelClass: KClass<T>, key: String): T {
        val store = first as ViewModelStore
        val viewModel = store[key]
        if (modelClass.isInstance(viewModel)) {
            val factory = second as ViewModelProvider.Factory
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            return viewModel as T
        }
        // Copying into MutableCreationExtras leaves the defaults in third untouched while adding
        // VIEW_MODEL_KEY for this request only.
        val extras = MutableCreationExtras(third as CreationExtras)
        extras[ViewModelProvider.VIEW_MODEL_KEY] = key
        val factory = second as ViewModelProvider.Factory
        // Older factories may not implement the newer create overloads.
        val created: T = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        store.put(key, created)
        return created
    }

    /**
     * Null is rejected at once, so the missing check in buildTransportContext only trips when this
     * setter was never called; setPriority does the same for third.
     */
    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Same as the constructor above, but takes the slots as third, first, second, with kind last.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    @Throws(NoSuchMethodException::class, InvocationTargetException::class)
    constructor(context: Context, apiClient: ApiClient) {
        kind = 23
        first = CommentLocalSource(CommentCacheHelper(context))
        second = CommentRemoteSource(apiClient)
        third = TaskProvider(ContextTask(21, context))
    }

    constructor(
        viewModelStore: ViewModelStore,
        factory: ViewModelProvider.Factory,
        defaultCreationExtras: CreationExtras
    ) {
        // Kind 2 fills the slots in the layout obtainViewModel reads.
        kind = 2
        first = viewModelStore
        second = factory
        third = defaultCreationExtras
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 11, 12, 18 and 21 keep every slot null; any other kind gets a fresh FrameInfo in
        // first, which getValueInternal requires.
        if (kind != 11 && kind != 12 && kind != 18 && kind != 21) {
            first = FrameInfo()
            third = null
        }
    }

    /**
     * Kind 6 pairs a fresh FrameInfo with a fixed value in third, which the default getValue
     * returns for every frame.
     */
    constructor(value: g0_2?) {
        kind = 6
        first = FrameInfo()
        third = value
    }

    /**
     * Starts with an empty mutable header map in third, so executeGet can iterate it even when no
     * headers are added.
     */
    constructor(url: String?, params: HashMap<*, *>?) {
        kind = 19
        first = url
        second = params
        third = HashMap<Any?, Any?>()
    }

    /**
     * first stays null here; toString for kind 0 prints it as "[ ] null".
     */
    constructor(owner: GoalRow?, row: GoalRow?) {
        kind = 0
        third = owner
        second = row
    }

    constructor(platformSource: androidx.work.impl.model.e_2, unused: Int) : this(platformSource)

    constructor(platformSource: androidx.work.impl.model.e_2) {
        kind = 16
        third = platformSource
        val resourceId = com.google.firebase.crashlytics.internal.common.f_2.d(
            platformSource.d as Context,
            "com.google.firebase.crashlytics.unity_version", "string"
        )
        // When resourceId is nonzero, first gets a fixed label and second the string resource with
        // that id.
        if (resourceId != 0) {
            first = "Unity"
            second = (platformSource.d as Context).resources.getString(resourceId)
        } else {
            // Otherwise the label depends on whether the bundled asset can be opened; it is closed
            // at once, and an IOException leaves both slots null.
            var isFlutter = false
            if ((platformSource.d as Context).assets != null) {
                try {
                    val stream: InputStream? = (platformSource.d as Context).assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    isFlutter = true
                } catch (e: IOException) {
                    // Asset missing: not a Flutter build.
                }
            }
            if (isFlutter) {
                first = "Flutter"
                second = null
            } else {
                first = null
                second = null
            }
        }
    }

    constructor(adapter: LibrarySelectAdapter, value: Int?) {
        kind = 4
        third = adapter
        first = LogUtils.createChecked("create(...)")
        second = value
    }

    constructor(descriptor: ParcelFileDescriptor, parsers: List<*>?, arrayPool: ArrayPool?) {
        kind = 9
        // arrayPool is checked before parsers, so first is already set when a null parsers throws;
        // wrapping the descriptor in a rewinder lets each read in decodeBitmap, getImageType and
        // getImageOrientation restart from the beginning.
        if (arrayPool == null) {
            throw NullPointerException("Argument must not be null")
        }
        first = arrayPool
        if (parsers == null) {
            throw NullPointerException("Argument must not be null")
        }
        second = parsers
        third = ParcelFileDescriptorRewinder(descriptor)
    }

    /**
     * Delegates to the (kind, unused) constructor with kind 14, leaving every slot null.
     */
    constructor() : this(14, 0)
}
