package app.framework.common.app.reader

import app.model2.Chapter
import model.ChapterSubscription

/**
 * Collects the paid chapters after the current one that are not subscribed yet.
 */
class SubscriptionCatalogCombiner(
    val viewModel: SubscribeViewModel
) : rc.c_2<ChapterSubscription, List<Chapter>, List<Int>> {
    override fun apply(subscription: ChapterSubscription, catalog: List<Chapter>): List<Int> {
        // expiryTime is in seconds: at 1,700,000,000,000 ms the cutoff is 1,700,000,000. A
        // whole-book or unexpired subscription leaves nothing to unlock.
        return if (subscription.wholeSubscribed || subscription.expiryTime > System.currentTimeMillis() / 1000) {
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
                    if (canUnlock && subscription.subscribedIds.none { it == chapter.id }) {
                        subscriptionIds.add(chapter.id)
                    }
                }
            }
            subscriptionIds
        }
    }
}
