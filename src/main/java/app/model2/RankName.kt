/*
 * Pairs a rank's type string with its name string, both required.
 */
package app.model2

data class RankName(
    val type: String,
    val name: String
)
