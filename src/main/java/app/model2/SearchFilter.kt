package app.model2

/**
 * Each filter group is an untyped list; entries need runtime type checks.
 */
data class SearchFilter(
    val tags: List<Any>,
    val status: List<Any>,
    val sort: List<Any>
)
