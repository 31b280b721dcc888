package model

/** One page of items, with the paging values the server gave for it. */
data class DataResponse<T>(
    val items: List<T> = emptyList(),
    val total: Int = 0,
    val nextId: String? = null,
    val hasMore: Boolean = false,
)
