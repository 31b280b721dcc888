/*
 * Forwards an exposure change to the analytics view model with the recommendation id, position 0
 * and "library", and ignores the book id.
 */
package app.framework.common.ui.library

import app.framework.common.ui.home.SensorsAnalyticsViewModel

class RecommendItemExposureListener(private val owner: LibraryFragment) : (Boolean, String, String) -> Unit {

    override fun invoke(visible: Boolean, bookId: String, recommendId: String) {
        (owner.saViewModel.value as SensorsAnalyticsViewModel).trackRecommendExposure(recommendId, 0, "library", visible)
    }
}
