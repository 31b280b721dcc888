package reader.chapter

/**
 * A row of the reader's page list; the type picks the row's view (0 text page, 1 book name, 2 tags,
 * 3 intro page, 4 payment, 6 book end, 7 login).
 */
interface ListItem {
    fun getItemType(): Int
}
