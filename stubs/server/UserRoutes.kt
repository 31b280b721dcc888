// Part of the API stand-in (see ApiServer.kt): the endpoints of the user screens.
package server

object UserRoutes {
    fun register() {
    }
}
