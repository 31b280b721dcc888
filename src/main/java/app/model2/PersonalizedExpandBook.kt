/*
 * A personalized book entry that holds only its expanded content.
 */
package app.model2

data class PersonalizedExpandBook(
    val content: BookExpandContent
)
