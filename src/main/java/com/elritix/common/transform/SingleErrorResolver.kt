package com.elritix.common.transform

import app.framework.common.app.library.KindedFunction
import io.reactivex.internal.operators.single.f_2
import reactive.SingleSource
import reactive.SingleTransform

/**
 * Replaces any error from the Single with its ResolvedErrorException form.
 */
class SingleErrorResolver : SingleTransform<Any> {
    override fun apply(it: SingleSource<Any>) =
        f_2(it, KindedFunction(7, { error: Throwable -> throw ExceptionTransform.toResolvedError(error) }), 1)
}
