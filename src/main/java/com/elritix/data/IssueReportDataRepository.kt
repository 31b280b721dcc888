/*
 * Sends an error report as a multipart request made of the text content as a text/plain part, the
 * package name and an optional image file. The reply is turned into an API result with
 * toApiResult, and errors then pass through SingleErrorResolver.
 */
package com.elritix.data

import app.util2.toApiResult
import com.elritix.common.transform.SingleErrorResolver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import java.io.File

class IssueReportDataRepository(
    val coreStore: CoreStore
) {
    fun reportWebError(content: String, package_name: String?, file: File?) =
        coreStore.network.api.submitErrorReport(
            content.toRequestBody("text/plain".toMediaType()),
            package_name,
            // The screenshot, when there is one, goes as the multipart "file" part.
            file?.let { MultipartBody.Part.createFormData("file", it.name, it.asRequestBody("image/*".toMediaType())) }
        )
            .map {
                it.toApiResult()
            }
            .compose(SingleErrorResolver())
}
