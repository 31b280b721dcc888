// Part of the API stand-in (see ApiServer.kt): the endpoints of the shelf screens.
package server

object ShelfRoutes {
    fun register() {
    }
}
