// Part of the API stand-in (see ApiServer.kt): its data, read from the files in data/ and kept in memory.
package server

/** The server's records, as JSON-like maps. Requests read and change them; reset() reloads the files. */
class StubData(private val root: MutableMap<String, Any?>) {

    @Suppress("UNCHECKED_CAST")
    fun list(name: String): MutableList<MutableMap<String, Any?>> =
        root.getOrPut(name) { ArrayList<Any?>() } as MutableList<MutableMap<String, Any?>>

    fun book(id: Int): MutableMap<String, Any?> =
        list("books").firstOrNull { it["id"] == id } ?: throw ApiError(404, "The book does not exist.", 404)

    fun chapters(bookId: Int): List<MutableMap<String, Any?>> = list("chapters").filter { it["book_id"] == bookId }

    fun userByToken(token: String): MutableMap<String, Any?>? = list("users").firstOrNull { it["token"] == token }

    /** A new id for a record of the named list. */
    fun nextId(name: String): Int = (list(name).maxOfOrNull { (it["id"] as? Int) ?: 0 } ?: 0) + 1

    companion object {
        /** The data files (data/<name>.json); each holds top-level lists of records. */
        private val FILES = listOf("books", "users", "store", "shelf", "search", "account", "detail")

        @Suppress("UNCHECKED_CAST")
        fun load(): StubData {
            val root = LinkedHashMap<String, Any?>()
            for (name in FILES) {
                val text = StubData::class.java.getResourceAsStream("/server/data/$name.json")!!.bufferedReader().readText()
                root.putAll(ApiServer.parse(text) as Map<String, Any?>)
            }
            return StubData(root)
        }
    }
}
