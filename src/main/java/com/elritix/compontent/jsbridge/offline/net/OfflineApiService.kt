package com.elritix.compontent.jsbridge.offline.net

import offline.resource.ZipExtractTask
import okhttp3.Callback

/** The offline-package requests: the package list, and a package zip saved to a file. */
class OfflineApiService(private val client: HttpClient) {

    fun getAppLatestInfo(url: String, callback: Callback) {
        client.enqueue(url, callback)
    }

    internal fun download(url: String, zipFilePath: String, task: ZipExtractTask) {
        client.enqueue(url, CallbackHandler(task, zipFilePath))
    }
}
