// Part of the API stand-in (see ApiServer.kt): the endpoints of the book screens.
package server

object BookRoutes {
    fun register() {
    }
}
