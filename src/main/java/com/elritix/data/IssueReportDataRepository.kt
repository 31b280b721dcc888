package com.elritix.data

import com.elritix.common.transform.ExceptionTransform

import java.io.File

class IssueReportDataRepository(
    val coreStore: CoreStore
) {
    fun reportWebError(content: String, package_name: String?, file: File?) =
        coreStore.network.reportWebError(content, package_name, file)
            .map {
                // The mapping happens before the transformer, so conversion failures are
                // transformed too.
                it.toModel()
            }
            .compose(ExceptionTransform.transformer())
}
