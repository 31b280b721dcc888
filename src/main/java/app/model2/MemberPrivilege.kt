/*
 * Pairs a description string with an icon string, and data-class equality compares both.
 */
package app.model2

data class MemberPrivilege(
    val desc: String,

    val icon: String
)
