package app.model2

/**
 * books and recommends are untyped lists, so each element must be type-checked before use.
 */
data class SelectedRecommend(
    val type: Int,

    val name: String,

    val books: List<Any>,

    val recommends: List<Any>
)
