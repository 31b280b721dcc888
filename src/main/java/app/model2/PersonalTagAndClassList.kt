package app.model2

/**
 * The user's preference tags and the classes to pick from.
 */
data class PersonalTagAndClassList(
    val tags: List<String>,
    val classTags: List<String>,
    val classes: List<PersonalizedClass>
)
