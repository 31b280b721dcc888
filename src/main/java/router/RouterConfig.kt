package router

/**
 * Where the app's own links point (set by MiniNovelApp): links with [internalSchema] or starting
 * with [internalHost]/[externalHost] are routed inside the app. [authPaths] pairs each known path
 * pattern with whether it needs a signed-in user.
 */
object RouterConfig {
    var internalSchema = ""
    var internalHost = ""
    var externalHost = ""
    val authPaths = mutableSetOf<Pair<Regex, Boolean>>()
    var isVip = false

    /** True when [path] matches a pattern that needs a signed-in user. */
    fun needsLogin(path: String): Boolean = authPaths.any { (regex, auth) -> auth && regex.containsMatchIn(path) }
}
