/*
 * A class the user can pick among preferences; selected marks the current choice.
 */
package app.model2

data class PersonalizedClass(
    val name: String,
    val id: Int,
    val selected: Boolean
)
