package app.model2

/**
 * All preference tags, three levels deep.
 */
data class PersonalizedAllTag(
    val type: Int,
    val title: String,
    val description: String,
    val tags: List<AllTagLevel1>
)
