// Part of the API stand-in (see ApiServer.kt): its data, read from data.json and kept in memory.
package server

/** The server's records, as JSON-like maps. Requests read and change them; reset() reloads the file. */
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
        @Suppress("UNCHECKED_CAST")
        fun load(): StubData {
            val text = StubData::class.java.getResourceAsStream("/server/data.json")!!.bufferedReader().readText()
            return StubData(ApiServer.parse(text) as MutableMap<String, Any?>)
        }
    }
}
