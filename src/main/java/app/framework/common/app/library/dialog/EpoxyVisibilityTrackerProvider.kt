/*
 * Supplies a new EpoxyVisibilityTracker on each call; nothing is cached or shared.
 */
package app.framework.common.app.library.dialog

import com.airbnb.epoxy.EpoxyVisibilityTracker

object EpoxyVisibilityTrackerProvider : () -> EpoxyVisibilityTracker {
    override fun invoke(): EpoxyVisibilityTracker = EpoxyVisibilityTracker()
}
