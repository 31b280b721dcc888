/*
 * Decides whether to push the whole shelf to the cloud from a boolean computed upstream.
 */
package com.elritix.data

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class PullCloudBookShelfAllWithResponse2Then2(private val repository: BookShelfDataRepository, private val section: String) : Function1<Boolean, CompletableSource> {
    override fun invoke(it: Boolean): CompletableSource {
        // Only true calls pushCloudBookShelfAllWithResponse with the stored section. False
        // completes with no request.
        return if (it)
            repository.pushCloudBookShelfAllWithResponse(section)
        else
            Completable.complete()
    }
}
