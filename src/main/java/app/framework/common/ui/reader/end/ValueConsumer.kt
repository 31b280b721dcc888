package app.framework.common.ui.reader.end

import io.reactivex.functions.Consumer

/** Hands a request's answer to one of the last page's handlers. */
internal class ValueConsumer<T>(private val handler: (T) -> Unit, private val kind: Int) : Consumer<T> {
    override fun accept(t: T) = handler(t)
}
