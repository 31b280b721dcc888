// Part of the API stand-in (see ApiServer.kt): the endpoints it answers, area by area.
package server

object Routes {
    fun registerAll() {
    }
}
