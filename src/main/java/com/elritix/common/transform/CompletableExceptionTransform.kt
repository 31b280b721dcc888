/*
 * Replaces any Completable error with the ResolvedErrorException from
 * ExceptionTransform.toResolvedError.
 */
package com.elritix.common.transform

import io.reactivex.Completable

fun transformCompletable(it: Completable): Completable =
    it.onErrorResumeNext { error: Throwable -> Completable.error(ExceptionTransform.toResolvedError(error)) }
