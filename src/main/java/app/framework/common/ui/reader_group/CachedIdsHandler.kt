/*
 * Forwards each set of cached ids unchanged to the model's cachedIdsSubject.
 */
package app.framework.common.ui.reader_group

internal class CachedIdsHandler(private val model: BookReaderViewModel) : (Set<String>) -> Unit {
    override fun invoke(ids: Set<String>) {
        model.cachedIdsSubject.onNext(ids)
    }
}
