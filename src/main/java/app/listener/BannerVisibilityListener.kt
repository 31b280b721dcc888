package app.listener

/** Told when a banner comes into or goes out of view (page, banner id, position, shown, event id, group id). */
typealias BannerVisibilityListener =
    (pageName: String, id: String, rank: String, show: Boolean, eventId: String, groupId: String) -> Unit
