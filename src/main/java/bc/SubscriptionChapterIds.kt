package bc

/** The chapters the user unlocked in a book (app.model2.BookSubscription). */
typealias SubscriptionChapterIds = app.model2.BookSubscription

/** The unlocked chapters' ids. */
val SubscriptionChapterIds.ids: List<Int> get() = chapterIds
