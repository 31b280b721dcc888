package app.web.bridge

/** The web resources ResourceInterceptClient may answer from a downloaded offline package. */
object LocalResources {
    val extensions = listOf(".html", ".js", ".css")
}
