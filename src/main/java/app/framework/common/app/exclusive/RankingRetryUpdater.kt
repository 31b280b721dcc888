package app.framework.common.app.exclusive

import com.elritix.domain.model.State

/**
 * Marks the rank item at [index] as ERROR after a failure, when there is
 * already loaded content to preserve.
 */
internal class RankingRetryUpdater(
    private val viewModel: ExclusiveViewModel,
    private val index: Int
) : (Long) -> Unit {
    override fun invoke(t: Long) {
        viewModel.publishBooks(viewModel.loadedBooks.mapIndexed { idx, book ->
            if (idx == index) {
                // The state is set on the existing object, so loadedBooks itself also changes.
                book.state = State.ERROR
            }
            book
        })
    }
}
