// Part of the API stand-in (see ApiServer.kt): the endpoints it answers, area by area.
package server

object Routes {
    fun registerAll() {
        // Covers: one colour per book, so covers can be told apart.
        ApiServer.route("cover") { call -> ApiServer.png(90, 120, (call.int("id") * 2654435761L).toInt() and 0x7f7f7f or 0x404040) }
        // The web pages' offline packages (their own reply shape): those the data lists, none by default.
        ApiServer.route("v1/offline_package.top_resource") {
            val items = ApiServer.data.list("offline_packages")
            mapOf("code" to 200, "desc" to "ok", "data" to mapOf("enable" to if (items.isEmpty()) 0 else 1, "items" to items))
        }
        BookRoutes.register()
        ShelfRoutes.register()
        UserRoutes.register()
        SearchRoutes.register()
        ReaderRoutes.register()
        AccountRoutes.register()
        RewardRoutes.register()
        DetailRoutes.register()
    }

    /** The URL of a book's cover on this server. */
    fun coverUrl(bookId: Int) = "${ApiServer.baseUrl}cover?id=$bookId"
}
