package group.deny.app.analytics

/** The analytics senders under the name the book page uses (AnalyticsConfig). */
typealias AppAnalytics = AnalyticsConfig
