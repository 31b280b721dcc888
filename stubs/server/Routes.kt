// Part of the API stand-in (see ApiServer.kt): the endpoints it answers, area by area.
package server

object Routes {
    fun registerAll() {
        // Covers: one colour per book, so covers can be told apart.
        ApiServer.route("cover") { call -> ApiServer.png(90, 120, (call.int("id") * 2654435761L).toInt() and 0x7f7f7f or 0x404040) }
        BookRoutes.register()
        ShelfRoutes.register()
        UserRoutes.register()
        SearchRoutes.register()
        ReaderRoutes.register()
        AccountRoutes.register()
    }

    /** The URL of a book's cover on this server. */
    fun coverUrl(bookId: Int) = "${ApiServer.baseUrl}cover?id=$bookId"
}
