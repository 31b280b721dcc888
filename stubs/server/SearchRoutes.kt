// Part of the API stand-in (see ApiServer.kt): the endpoints of the search screens.
package server

object SearchRoutes {
    fun register() {
    }
}
