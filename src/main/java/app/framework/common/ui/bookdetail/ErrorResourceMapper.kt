package app.framework.common.ui.bookdetail

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.functions.Function
import resource.Resource
import resource.ResourceState

/** A failed request as a page's state: the server's code and words. */
class ErrorResourceMapper<T>(private val kind: Int) : Function<Throwable, Resource<T>> {
    override fun apply(t: Throwable): Resource<T> =
        ExceptionTransform.toResolvedError(t).let { Resource(ResourceState.Error(it.code, it.desc), null) }
}
