/*
 * Emits (specifyBookId, false) on the bookshelf subject only when the resolved error code is -3;
 * every other error is dropped silently.
 */
package app.framework.common.ui.reader_group

internal class AddToBookshelfErrorHandler(
    private val model: BookReaderViewModel,
    private val specifyBookId: Int
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (it.toResolvedErrorException().code == -3) {
            model.addToBookshelfSubject.onNext(specifyBookId to false)
        }
    }
}
