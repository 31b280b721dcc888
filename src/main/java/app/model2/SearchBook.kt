/*
 * Holds one search-result book; the getters below are computed aliases of constructor fields, so
 * they add no storage, and copy(), equals and toString use only the fifteen constructor
 * properties.
 */
package app.model2

data class SearchBook(
    val id: Int,
    val sectionId: Int,
    val name: String,
    val authorName: String,
    val label: String,
    val tags: String,
    val intro: String,
    val bookTag: String,
    val wordCount: Int,
    val status: Int,
    val className: String,
    val subclassName: String,
    val cover: BookCover?,
    val bookScore: Float,
    val totalPv: String
) {
    // The search, genre and tag screens read these under other names.
    val bookId: Int get() = id
    /**
     * bookName and title both return name, so they always match.
     */
    val bookName: String get() = name
    val title: String get() = name
    val desc: String get() = intro
    val description: String get() = intro
    val category: String get() = className
    val subClass: String get() = subclassName
    val tag: String get() = bookTag
    val score: Float get() = bookScore
    val bookCover: BookCover? get() = cover
    /**
     * Returns totalPv unchanged, with no formatting applied.
     */
    val totalPvText: String get() = totalPv
}
