/*
 * A named tag whose status PersonalizedTagDataL2 counts when it is 1 or 3.
 */
package app.model2

data class PersonalizedTagDataL3(
    val name: String,
    val status: Int // 1喜欢，3再看看
)
