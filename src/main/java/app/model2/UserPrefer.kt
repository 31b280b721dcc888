/*
 * Pairs an integer id with a name, and equality and hashing use both.
 */
package app.model2

data class UserPrefer(
    val id: Int,

    val name: String
)
