package dc

/** The preference list: labels, each with its books. */
data class PreferenceList(val list: List<BookLabel>)

data class BookLabel(val books: List<BookItem>, val name: String)

data class BookItem(val id: Int, val name: String, val imgSize: String, val intro: String, val cover: String)
