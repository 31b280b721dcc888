package app.model2

/**
 * The tag, status and sort choices of a search filter.
 */
data class SearchFilter(
    val tags: List<SearchTag>,
    val status: List<SearchStatus>,
    val sort: List<SearchSort>
) {
    val statuses: List<SearchStatus> get() = status
    val statusFilters: List<SearchStatus> get() = status
    val sorts: List<SearchSort> get() = sort
    val sortFilters: List<SearchSort> get() = sort
}
