/*
 * Groups two BookExpandContentItem values, held in the fields chapter2 and chapter3.
 */
package app.model2

data class BookExpandContent(

    val chapter2: BookExpandContentItem,

    val chapter3: BookExpandContentItem
)
