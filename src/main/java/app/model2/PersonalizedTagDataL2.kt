/*
 * Groups third-level tags under a name, counting statuses 1 and 3 once at construction.
 */
package app.model2

data class PersonalizedTagDataL2(
    val name: String,
    val children: List<PersonalizedTagDataL3>
) {
    val type1Count = children.count { it.status == 1 }
    val type3Count = children.count { it.status == 3 }
}
