package app.framework.common

import com.elritix.common.transform.ExceptionTransform

/** A failed request's code and words, as the server gave them. */
object ErrorMapper {
    @JvmStatic
    fun code(t: Throwable): Int = ExceptionTransform.toResolvedError(t).code

    @JvmStatic
    fun desc(t: Throwable): String? = ExceptionTransform.toResolvedError(t).desc
}
