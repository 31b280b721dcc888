package app.model2

/**
 * List entries are untyped, so callers must check each element's type.
 */
data class UpdateBookList(
    val title: String,
    val list: List<Any>
)
