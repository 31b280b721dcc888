package app.model2

/**
 * Wraps one untyped list; element types are not checked by this class.
 */
data class NewGenreList(
    val list: List<Any>
)
