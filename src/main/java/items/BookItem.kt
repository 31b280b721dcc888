package items

import app.model2.SearchBook

/**
 * A book row of a filtered list with the filter code it was loaded under, so the same book under
 * other filters gets another row id (GenreMoreController).
 */
data class BookItem(val book: SearchBook, val tag: String)
