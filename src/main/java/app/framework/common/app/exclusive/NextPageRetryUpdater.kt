package app.framework.common.app.exclusive

import com.elritix.domain.model.State

/**
 * Marks the rank item at [index] as ERROR after a next-page failure,
 * when there is already loaded content to preserve.
 */
internal class NextPageRetryUpdater(
    private val viewModel: ExclusiveViewModel,
    private val index: Int
) : (Long) -> Unit {
    override fun invoke(t: Long) {
        viewModel.publishBooks(viewModel.loadedBooks.mapIndexed { idx, book ->
            if (idx == index) {
                // Mutates the item in place; the republished list holds the same objects as
                // loadedBooks.
                book.state = State.ERROR
            }
            book
        })
    }
}
