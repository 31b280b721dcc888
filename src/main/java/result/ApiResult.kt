package result

/** A screen request's state with its data, as the view models publish it to their fragments. */
data class ApiResult<out T>(val state: ResourceState, val data: T? = null) {
    companion object {
        @JvmStatic
        fun <T> success(data: T): ApiResult<T> = ApiResult(SuccessState, data)

        @JvmStatic
        fun <T> loading(): ApiResult<T> = ApiResult(LoadingState)

        @JvmStatic
        fun <T> error(code: Int, desc: String?): ApiResult<T> = ApiResult(ErrorState(code, desc ?: ""))

        /** No results at all. */
        @JvmStatic
        fun <T> empty(): ApiResult<T> = ApiResult(EmptyState)

        /** No more results after those shown. */
        @JvmStatic
        fun <T> end(): ApiResult<T> = ApiResult(EndState)
    }
}

sealed class ResourceState

object LoadingState : ResourceState()

object SuccessState : ResourceState()

object EmptyState : ResourceState()

object EndState : ResourceState()

object LoadMoreEndState : ResourceState()

class ErrorState(val code: Int, val desc: String) : ResourceState() {
    val message: String get() = desc
}
