/*
 * Wraps a single token string for sharing.
 */
package model

data class ShareToken(
    val token: String
)
