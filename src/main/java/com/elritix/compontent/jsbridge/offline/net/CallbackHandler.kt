package com.elritix.compontent.jsbridge.offline.net

import app.bookshelf.CommonUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import offline.resource.OfflineConfig
import offline.resource.ZipExtractTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import retrofit2.OkHttpCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Utils

/**
 * Bridges an OkHttp callback to one of two targets: mode 0 downloads a zip to the file path given
 * as target for a ZipExtractTask, and mode 1 hands the response to a Retrofit callback.
 */
class CallbackHandler : Callback {
    private val mode: Int
    private val listener: Any
    private val target: Any

    constructor(listener: ZipExtractTask, target: String) {
        mode = 0
        this.listener = listener
        this.target = target
    }

    constructor(target: OkHttpCall<*>, listener: RetrofitCallback<*>) {
        mode = 1
        this.target = target
        this.listener = listener
    }

    private fun notifyFailure(t: Throwable) {
        try {
            (this.listener as RetrofitCallback<Any>).onFailure(this.target as OkHttpCall<Any>, t)
        } catch (e: Throwable) {
            // Fatal errors are rethrown. Anything else thrown by the listener is only printed, so
            // one faulty callback cannot break the dispatcher thread.
            Utils.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        when (mode) {
            0 -> {
                val extractTask =
                    listener as ZipExtractTask
                e.toString()
                // Mark the task failed before releasing the latch, so a thread waiting on it reads
                // the failure flag.
                extractTask.success.element = false
                extractTask.latch.countDown()
            }
            else -> notifyFailure(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (mode) {
            0 -> {
                val rootDirPath = OfflineConfig.getRootDirPath()
                val file1 = File(rootDirPath)
                if (!file1.exists()) {
                    file1.mkdirs()
                }
                val f: File = File(target as String)
                val body = response.body
                var input: InputStream? = null
                if (body != null) {
                    val task =
                        listener as ZipExtractTask
                    input = body.source().inputStream()
                    body.contentLength()
                    if (input != null && CommonUtils.ensureFile(f)) {
                        var intLen = 0
                        val byteArray = ByteArray(2048)
                        var out: FileOutputStream? = null
                        try {
                            out = FileOutputStream(f)
                            // Copies the body in 2048-byte chunks. Only the intLen bytes filled by
                            // each read are written.
                            while (input.read(byteArray).also { intLen = it } != -1) {
                                out.write(byteArray, 0, intLen)
                            }
                            out.flush()
                            // On success the latch is not counted down here. That is left to the
                            // unzip step.
                            task.unzip()
                            return
                        } catch (e: Exception) {
                            e.toString()
                            // A write error releases the waiter the same way a network failure
                            // does.
                            task.success.element = false
                            task.latch.countDown()
                            return
                        } finally {
                            try {
                                input?.close()
                                out?.close()
                            } catch (t: IOException) {
                            }
                        }
                    } else {
                        f.toString()
                    }
                }
            }

            else -> {
                // A parse failure goes to onFailure and returns, so the listener never gets both
                // calls for one response.
                val parsed = try {
                    (this.target as OkHttpCall<Any>).parseResponse(response)
                } catch (t: Throwable) {
                    Utils.throwIfFatal(t)
                    this.notifyFailure(t)
                    return
                }
                try {
                    (this.listener as RetrofitCallback<Any>).onResponse(
                        this.target as OkHttpCall<Any>,
                        parsed
                    )
                } catch (t: Throwable) {
                    // Errors thrown from the listener's onResponse are not passed to onFailure, so
                    // the listener is told only once.
                    Utils.throwIfFatal(t)
                    t.printStackTrace()
                }
            }
        }
    }

}
