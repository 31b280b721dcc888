// Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 (okhttp's
// MockWebServer) answering the endpoints the repositories call, computed from each request and from
// its own data files (stubs/server/data/*.json), which it keeps in memory and changes as requests ask.
package server

import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.net.URLDecoder

/** An error answer: the app reads {code, desc} from a non-2xx body. */
class ApiError(val code: Int, val desc: String, val status: Int = 400) : RuntimeException(desc)

/** One request, with its query, form and JSON body read out. */
class Call(val request: RecordedRequest) {
    val path: String = request.requestUrl!!.encodedPath.removePrefix("/")
    val body: String = request.body.readUtf8()
    private val form: Map<String, String> =
        if (request.getHeader("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) decode(body) else emptyMap()
    val json: Any? by lazy { if (body.startsWith("{") || body.startsWith("[")) ApiServer.parse(body) else null }

    /** The signed-in user, from the token the app sends in Authorization. */
    val user: MutableMap<String, Any?>? get() = request.getHeader("Authorization")?.takeIf { it.isNotEmpty() }?.let { ApiServer.data.userByToken(it) }

    fun requireUser(): MutableMap<String, Any?> = user ?: throw ApiError(5003, "Please sign in again.", 401)

    fun query(name: String): String? = request.requestUrl!!.queryParameter(name)

    /** A parameter from the query, the form body or the JSON body. */
    fun param(name: String): String? =
        query(name) ?: form[name] ?: (json as? Map<*, *>)?.get(name)?.let { ApiServer.scalar(it) }

    fun int(name: String, default: Int = 0): Int = param(name)?.toDoubleOrNull()?.toInt() ?: default

    private fun decode(text: String): Map<String, String> = text.split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }
}

object ApiServer {
    private val moshi = Moshi.Builder().build()
    private val anyAdapter = moshi.adapter(Any::class.java)
    private val routes = HashMap<String, (Call) -> Any?>()
    private var server: MockWebServer? = null
    lateinit var data: StubData
        private set
    var baseUrl = ""
        private set

    fun route(path: String, handler: (Call) -> Any?) {
        routes[path] = handler
    }

    /**
     * Starts the server (once per process) on a free local port with fresh data, and points the
     * app at it through the app.api.url setting. Returns the base URL.
     */
    @Synchronized
    fun start(): String {
        server?.let { return it.url("/").toString() }
        data = StubData.load()
        Routes.registerAll()
        val s = MockWebServer()
        s.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(Call(request))
        }
        s.start(InetAddress.getByName("127.0.0.1"), 0)
        server = s
        baseUrl = s.url("/").toString()
        System.setProperty("app.api.url", baseUrl)
        return baseUrl
    }

    /** New data for the next caller (a test that needs a clean server). */
    @Synchronized
    fun reset() {
        data = StubData.load()
    }

    private fun answer(call: Call): MockResponse {
        val handler = routes[call.path]
            ?: return json(404, mapOf("code" to 404, "desc" to "No endpoint ${call.path}")).also { System.err.println("API stand-in: no endpoint ${call.path}") }
        return try {
            when (val result = handler(call)) {
                is MockResponse -> result
                else -> json(200, result ?: emptyMap<String, Any>())
            }
        } catch (e: ApiError) {
            json(e.status, mapOf("code" to e.code, "desc" to e.desc))
        }
    }

    private fun json(status: Int, value: Any): MockResponse =
        MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(anyAdapter.toJson(value))

    fun parse(text: String): Any? = normalize(anyAdapter.fromJson(text))

    /** A PNG of one solid colour (book covers and avatars are plain placeholders). */
    fun png(width: Int, height: Int, rgb: Int): MockResponse {
        val raw = java.io.ByteArrayOutputStream()
        repeat(height) {
            raw.write(0)
            repeat(width) { raw.write(rgb shr 16 and 0xff); raw.write(rgb shr 8 and 0xff); raw.write(rgb and 0xff) }
        }
        val out = java.io.ByteArrayOutputStream()
        fun chunk(type: String, body: ByteArray) {
            val d = java.io.DataOutputStream(out)
            d.writeInt(body.size)
            val crc = java.util.zip.CRC32()
            crc.update(type.toByteArray()); crc.update(body)
            d.write(type.toByteArray()); d.write(body); d.writeInt(crc.value.toInt())
        }
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk("IHDR", java.nio.ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        val deflater = java.util.zip.Deflater()
        deflater.setInput(raw.toByteArray()); deflater.finish()
        val buf = ByteArray(65536)
        chunk("IDAT", buf.copyOf(deflater.deflate(buf)))
        chunk("IEND", ByteArray(0))
        return MockResponse().setHeader("Content-Type", "image/png").setBody(okio.Buffer().write(out.toByteArray()))
    }

    /** JSON numbers come back as doubles; whole ones become Int (or Long) so ids stay ids. */
    fun normalize(value: Any?): Any? = when (value) {
        is Double -> if (value % 1.0 == 0.0) (if (value in -2.0e9..2.0e9) value.toInt() else value.toLong()) else value
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to normalize(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
        else -> value
    }

    fun scalar(value: Any): String = if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else value.toString()

    @JvmStatic
    fun main(args: Array<String>) {
        println("API stand-in at ${start()}")
        Thread.currentThread().join()
    }
}
