package app.framework.common.app.reader

import app.model2.Chapter
import app.model2.BookSubscription
import io.reactivex.functions.BiFunction

/**
 * Collects the paid chapters after the current one that are not subscribed yet.
 */
class SubscriptionCatalogCombiner(
    val viewModel: SubscribeViewModel
) : BiFunction<BookSubscription, List<Chapter>, List<Int>> {
    override fun apply(subscription: BookSubscription, catalog: List<Chapter>): List<Int> {
        // A whole-book subscription leaves nothing to unlock. (The book's subscription, chapter.ordered,
        // carries no expiry time.)
        return if (subscription.isAllSubscribed()) {
            emptyList()
        } else {
            val subscriptionIds = ArrayList<Int>()
            var canUnlock = false
            // Catalog order matters: paid chapters count only after the current chapter is
            // reached, and free chapters are never added.
            for (chapter in catalog) {
                if (chapter.id == viewModel.chapterId) {
                    // The current chapter is included only when autoSubscribe is 1.
                    if (viewModel.autoSubscribe == 1) {
                        subscriptionIds.add(chapter.id)
                    }
                    canUnlock = true
                } else if (chapter.price != 0) {
                    if (canUnlock && subscription.chapterIds.none { it == chapter.id }) {
                        subscriptionIds.add(chapter.id)
                    }
                }
            }
            subscriptionIds
        }
    }
}
