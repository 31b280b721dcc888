package app.model2

/**
 * Where the reader's "continue" action leads.
 */
data class ContinueReadInfo(
    val url: String
)
