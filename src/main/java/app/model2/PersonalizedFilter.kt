/*
 * Wraps a single PersonalizedFilterBook under the field named data.
 */
package app.model2

data class PersonalizedFilter(
    val data: PersonalizedFilterBook
)
