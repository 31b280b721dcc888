package com.elritix.common.transform

import app.framework.common.app.feedback.detail.reply.ReplyTask
import app.framework.common.app.library.KindedFunction
import app.framework.common.view.actiondialog.viewmodel.FunctionConsumer
import callbacks.KeyedCallback
import app.bookshelf.AppHelpers
import io.reactivex.BackpressureStrategy
import io.reactivex.internal.operators.flowable.a0_2
import io.reactivex.internal.operators.flowable.m0_2
import io.reactivex.internal.operators.observable.k_2
import io.reactivex.internal.operators.observable.p0_2
import reactive.Emitter
import reactive.FlowableCreator
import schedulers.SchedulerHolder

object RxStore {
    val invalidateSubject: io.reactivex.subjects.f_2<String> = AppHelpers.createSubject("create(...)")

    // emitted to trigger a reload of the stored value
    val sentinel = Any()

    /**
     * Subscribes the emitter to invalidations of key, then emits the sentinel once so the first
     * value loads immediately.
     */
    fun bindInvalidations(key: String, emitter: Emitter<Any>) {
        if (!emitter.isCancelled) {
            val disposable = k_2(
                p0_2(invalidateSubject.b(), KindedFunction(10, { changedKey: String -> changedKey == key }), 1),
                FunctionConsumer(3, { _: String -> emitter.onNext(sentinel) }),
                io.reactivex.internal.functions.c_2.d,
            ).d()
            // Ties the invalidation subscription to the emitter's lifetime.
            emitter.setDisposable(io.reactivex.disposables.c_2.a(ReplyTask(disposable, 4)))
        }
        // Checked again because the emitter may have been cancelled while subscribing.
        if (!emitter.isCancelled) {
            emitter.onNext(sentinel)
        }
    }

    /**
     * Reruns callable on every invalidation of key. Results whose value is null are dropped, so
     * only non-null values are emitted.
     */
    fun <T : Any> createFlowable(
        key: String,
        callable: () -> T,
    ) = a0_2(
        m0_2(
            a0_2(
                FlowableCreator.create(KeyedCallback(key, 3), BackpressureStrategy.LATEST)
                    .scheduleOn(SchedulerHolder.scheduler),
                CallableMapper(callable),
                1,
            ),
            KindedFunction(8, { holder: CountDownTimer2<T> -> holder.value != null }),
            1,
        ),
        KindedFunction(9, { holder: CountDownTimer2<T> -> holder.value!! }),
        1,
    )

    /**
     * Triggers a reload in every flowable created for this key.
     */
    fun notifyInvalidated(key: String) {
        invalidateSubject.onNext(key)
    }
}
