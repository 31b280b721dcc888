/*
 * Streams a downloaded package response into the target file, then hands control to the
 * ZipExtractTask by calling its unzip method. On the failure paths handled here (network error,
 * non-successful status, a target that cannot be created, an exception while writing), it sets the
 * task's success flag to false and counts down its latch, which releases whoever waits on that
 * latch. The OfflineConfig root directory is created before writing, and ensureFile makes sure the
 * target's parent directory and the file itself exist.
 */
package com.elritix.compontent.jsbridge.offline.net

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import offline.resource.OfflineConfig
import offline.resource.ZipExtractTask
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Downloads a package zip to the file path given as target, then has the ZipExtractTask extract it.
 * (Mode 1, Retrofit's own OkHttpCall callback that the shrinker merged in here, is removed.)
 */
internal class CallbackHandler : Callback {
    /**
     * The single constructor sets mode to 0, so both callbacks take the 0 branch; the else
     * branches do nothing.
     */
    private val mode: Int
    private val listener: Any
    private val target: Any

    constructor(listener: ZipExtractTask, target: String) {
        mode = 0
        this.listener = listener
        this.target = target
    }

    override fun onFailure(call: Call, e: IOException) {
        when (mode) {
            0 -> {
                val extractTask =
                    listener as ZipExtractTask
                e.toString()
                extractTask.success.element = false
                extractTask.latch.countDown()
            }
            else -> {}
        }
    }

    override fun onResponse(call: Call, response: Response) {
        when (mode) {
            0 -> {
                if (!response.isSuccessful) {
                    response.close()
                    val failedTask =
                        listener as ZipExtractTask
                    failedTask.success.element = false
                    failedTask.latch.countDown()
                    return
                }
                val rootDirPath = OfflineConfig.getRootDirPath()
                val file1 = File(rootDirPath)
                if (!file1.exists()) {
                    file1.mkdirs()
                }
                // target holds the path string passed to the constructor, so this cast matches
                // what was stored.
                val f: File = File(target as String)
                val body = response.body
                var input: InputStream? = null
                if (body != null) {
                    val task =
                        listener as ZipExtractTask
                    input = body.source().inputStream()
                    body.contentLength()
                    // Writing goes ahead only if the target is a regular file or could be created;
                    // a path that already exists as a directory makes ensureFile return false and
                    // takes the failure branch.
                    if (input != null && f.ensureFile()) {
                        var intLen = 0
                        val byteArray = ByteArray(2048)
                        var out: FileOutputStream? = null
                        try {
                            out = FileOutputStream(f)
                            // Copies in 2048-byte chunks until read returns -1 at end of stream;
                            // each write uses only intLen bytes, so a short final read (say 300
                            // bytes) writes exactly 300.
                            while (input.read(byteArray).also { intLen = it } != -1) {
                                out.write(byteArray, 0, intLen)
                            }
                            out.flush()
                            // After a complete copy, extraction starts; this path does not count
                            // down the latch itself.
                            task.unzip()
                            return
                        } catch (e: Exception) {
                            e.toString()
                            task.success.element = false
                            task.latch.countDown()
                            return
                        } finally {
                            // Errors while closing are ignored so they cannot replace the result
                            // already reported to the task.
                            try {
                                input?.close()
                                out?.close()
                            } catch (t: IOException) {
                            }
                        }
                    } else {
                        f.toString()
                        body.close()
                        task.success.element = false
                        task.latch.countDown()
                    }
                }
            }

            else -> {}
        }
    }

}

/**
 * Returns true when the file already exists as a regular file or is newly created, making missing
 * parent directories first; returns false when there is no parent, the parent exists but is not a
 * directory, or creation fails or throws.
 */
private fun File.ensureFile(): Boolean {
    if (exists()) {
        return isFile
    }
    val parent: File? = parentFile
    return if (parent != null && (if (parent.exists()) parent.isDirectory else parent.mkdirs())) {
        try {
            createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    } else false
}
