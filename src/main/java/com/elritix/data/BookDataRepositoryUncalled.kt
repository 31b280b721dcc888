// Out of the build (build-excludes.txt): BookDataRepository.submitBookOptions of the first commit, verbatim. Nothing calls it,
// and it posts through a remote source method (and an endpoint) that the program's network layer does not have.
package com.elritix.data

import androidx.concurrent.futures.b_2
import androidx.core.view.f2_2
import androidx.emoji2.text.flatbuffer.d_2

import com.elritix.common.transform.CacheFlow
import com.elritix.common.transform.CompletableExceptionTransformer
import com.elritix.common.transform.SingleExceptionTransformer
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave

import domain.BookFreeInfo
import domain.BookSubscription
import domain.HistoryLog

import entity.BookEntity
import entity.HistoryLogEntity
import entity.ReadingTimeEntity
import entity.SubscribedChapterEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import jsonutils.JsonLists

import mapper.toDomain

import repository.BookRepository

import kotlin.math.min

class BookDataRepository(val dataSources: DataSources) : BookRepository {
    override fun submitBookOptions(
        bookId: Int,
        pageSize: Int,
        options: Map<String, String?>
    ) = Completable.fromAction {
        dataSources.remote.submitBookOptions(bookId, pageSize, options)
    }.subscribeOn(
        Schedulers.io()
    )

}
