package app.framework.common

import com.elritix.common.transform.ExceptionTransform
import io.reactivex.Single
import resource.Resource
import resource.ResourceState

/** A failed request becomes the page's error state (the server's code and words) instead of an error. */
fun <T> Single<Resource<T>>.onErrorUnsafeReport(): Single<Resource<T>> = onErrorReturn {
    val error = ExceptionTransform.toResolvedError(it)
    Resource(ResourceState.Error(error.code, error.desc), null)
}
