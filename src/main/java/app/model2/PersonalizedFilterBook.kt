/*
 * Personalized book items grouped under one filter type.
 */
package app.model2

data class PersonalizedFilterBook(
    val type: Int,
    val books: List<PersonalizedBookItem>
)
