/*
 * A top-level preference tag and its second-level subclasses, as PersonalizedAllTag lists them.
 */
package app.model2

data class AllTagLevel1(
    val tag: String,
    val subclasses: List<PersonalizedTagDataL2>
)
