/*
 * Turns a loader callable into a Flowable that runs it on subscription and again whenever
 * notifyInvalidated receives the same key, dropping null results.
 */
package com.elritix.common.transform

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

object RxStore {
    val invalidateSubject: PublishSubject<String> = PublishSubject.create()

    // emitted to trigger a reload of the stored value
    val sentinel = Any()

    /**
     * Subscribing before sending the first sentinel means no later invalidation is lost;
     * setDisposable ends that subscription on cancel.
     */
    fun bindInvalidations(key: String, emitter: FlowableEmitter<Any>) {
        if (!emitter.isCancelled) {
            val disposable = invalidateSubject.hide()
                .filter { changedKey: String -> changedKey == key }
                .subscribe { emitter.onNext(sentinel) }
            emitter.setDisposable(disposable)
        }
        if (!emitter.isCancelled) {
            emitter.onNext(sentinel)
        }
    }

    /**
     * Only the first load runs on Schedulers.io(); reloads run on the thread that called
     * notifyInvalidated, and LATEST keeps only the newest pending trigger.
     */
    fun <T : Any> createFlowable(
        key: String,
        callable: () -> T?,
    ): Flowable<T> =
        Flowable.create({ emitter: FlowableEmitter<Any> -> bindInvalidations(key, emitter) }, BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .map(CallableMapper(callable))
            .filter { holder: CountDownTimer2<T> -> holder.value != null }
            .map { holder: CountDownTimer2<T> -> holder.value!! }

    fun notifyInvalidated(key: String) {
        invalidateSubject.onNext(key)
    }
}
