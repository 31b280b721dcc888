// Part of the API stand-in (see ApiServer.kt): the reader's chapter text, v1/chapter2/{book}/{chapter}.
// A locked chapter (data/books.json "locked": 1) comes without its text unless the signed-in user
// bought it or the whole book (data/shelf.json "subscriptions", chapter_id 0 = the book); asked with
// auto_subscribe=1, it is bought then from the user's balance when that covers its price.
package server

object ReaderRoutes {
    private val data get() = ApiServer.data

    private fun owned(userId: Int?, bookId: Int) =
        data.list("subscriptions").filter { it["user_id"] == userId && it["book_id"] == bookId }.map { it["chapter_id"] as Int }

    /** A chapter in the ChapterDetailModel shape; neighbours carry only id, title and index. */
    private fun chapter(c: Map<String, Any?>, index: Int, withText: Boolean, locked: Boolean) = mapOf(
        "id" to c["id"], "title" to c["title"], "index" to index + 1, "locked" to if (locked) 1 else 0,
        "content" to if (withText && !locked) c["content"] else null
    )

    fun register() {
        for (book in data.list("books")) {
            val bookId = book["id"] as Int
            for (id in data.chapters(bookId).map { it["id"] }) {
                ApiServer.route("v1/chapter2/$bookId/$id") { call ->
                    // the records of now (reset() loads new ones)
                    val chapters = data.chapters(bookId).sortedBy { it["id"] as Int }
                    val index = chapters.indexOfFirst { it["id"] == id }
                    val c = chapters[index]
                    val user = call.user
                    // auto_subscribe=1 buys a locked chapter from the user's coins, then vouchers, when they cover its price.
                    if (user != null && call.int("auto_subscribe") == 1 && c["locked"] == 1 && c["id"] !in owned(user["id"] as Int, bookId)) {
                        val price = c["price"] as Int
                        val coin = user["coin"] as Int
                        val premium = user["premium"] as Int
                        if (coin + premium >= price) {
                            user["coin"] = maxOf(coin - price, 0)
                            user["premium"] = premium - maxOf(price - coin, 0)
                            data.list("subscriptions") += mutableMapOf("user_id" to user["id"], "book_id" to bookId, "chapter_id" to c["id"])
                        }
                    }
                    val owned = owned(user?.get("id") as Int?, bookId)
                    fun locked(ch: Map<String, Any?>) = ch["locked"] == 1 && 0 !in owned && ch["id"] !in owned
                    val detail = chapter(c, index, true, locked(c)).toMutableMap()
                    chapters.getOrNull(index - 1)?.let { detail["prev"] = chapter(it, index - 1, false, locked(it)) }
                    chapters.getOrNull(index + 1)?.let { detail["next"] = chapter(it, index + 1, false, locked(it)) }
                    mapOf(
                        "paid" to if (c["locked"] == 1 && !locked(c)) 1 else 0, "sectionId" to book["section"],
                        "chapterTitle" to c["title"], "chapterDetail" to detail, "isLockedFlag" to if (locked(c)) 1 else 0,
                        "chapterCount" to chapters.size, "chapterIndex" to index + 1
                    )
                }
            }
        }
    }
}
