package group.deny.app.data.worker

import io.reactivex.Flowable
import io.reactivex.Single

/** A request's answer, waited for on the worker's own thread (its error is thrown). */
fun <T : Any> Single<T>.data(): T? = blockingGet()

/** A stream's first value, waited for on the worker's own thread (its error is thrown). */
fun <T : Any> Flowable<T>.data(): T = blockingFirst()
