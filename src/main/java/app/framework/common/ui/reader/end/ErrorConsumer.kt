package app.framework.common.ui.reader.end

import io.reactivex.functions.Consumer

/** Hands a request's error to one of the last page's handlers. */
internal class ErrorConsumer(private val handler: (Throwable) -> Unit, private val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) = handler(t)
}
