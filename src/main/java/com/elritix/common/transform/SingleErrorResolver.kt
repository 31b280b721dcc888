/*
 * Passes a Single's errors through ExceptionTransform.toResolvedError, used via compose, the
 * applyTransform extension, or the plain function from Java.
 */
package com.elritix.common.transform

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

class SingleErrorResolver<T> : SingleTransformer<T, T> {
    override fun apply(it: Single<T>): SingleSource<T> =
        it.onErrorResumeNext { error: Throwable -> Single.error(ExceptionTransform.toResolvedError(error)) }
}

/** The Single with its errors resolved, as SingleErrorResolver does. */
fun <T> Single<T>.applyTransform(): Single<T> = compose(SingleErrorResolver())

/**
 * Without this name, the plain function and the extension would compile to the same static method
 * signature.
 */
@JvmName("applyTransformTo")
fun <T> applyTransform(single: Single<T>): Single<T> = single.applyTransform()
