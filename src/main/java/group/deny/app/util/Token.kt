package group.deny.app.util

/**
 * Immutable value of a type code, prefix and value; equality compares all three.
 */
data class Token(val type: Int, val prefix: String, val value: String)
