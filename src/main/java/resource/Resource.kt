package resource

/**
 * A screen request's state with its data, as the other version's view models publish it to their
 * fragments (the program's own screens use result.ApiResult).
 */
data class Resource<out T>(val status: ResourceState, val data: T?) {
    val state: ResourceState = status
}

sealed class ResourceState {
    object Success : ResourceState()
    object Loading : ResourceState()
    /** Loading the whole page, as opposed to a further page. */
    object LoadingFull : ResourceState()
    object LoadingState : ResourceState()
    object LoadingState2 : ResourceState()
    object Empty : ResourceState()
    object EmptyState : ResourceState()
    /** No more pages after the ones shown. */
    object NoMore : ResourceState()
    object Complete : ResourceState()
    class Error(val code: Int, desc: String?) : ResourceState() {
        val desc: String = desc ?: ""
        val message: String get() = desc
    }
}
