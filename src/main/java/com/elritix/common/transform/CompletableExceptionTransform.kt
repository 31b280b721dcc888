package com.elritix.common.transform

import app.framework.common.app.library.KindedFunction
import io.reactivex.internal.operators.completable.i_2
import reactive.CompletableStream

/**
 * Rethrows any upstream error as converted by ExceptionTransform.toResolvedError.
 */
fun transformCompletable(it: CompletableStream): i_2 =
    i_2(it, KindedFunction(6, { error: Throwable -> throw ExceptionTransform.toResolvedError(error) }), 0)
