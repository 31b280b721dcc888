/*
 * Error callback for fetching a book, which only prints the stack trace.
 */
package app.framework.common.ui.reader.end

internal object FetchBookOnError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
    }
}
