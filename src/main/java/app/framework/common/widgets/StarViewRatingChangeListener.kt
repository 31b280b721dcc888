package app.framework.common.widgets

/**
 * Accepts any rating and does nothing, so callers need no null check.
 */
internal object StarViewRatingChangeListener : Function1<Double, Unit> {
    // Default listener: ignores rating changes
    override fun invoke(p1: Double) {
    }
}
