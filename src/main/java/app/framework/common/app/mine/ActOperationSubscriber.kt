/*
 * Renders an activity-operation result into the fragment's recommend banner. When there is at
 * least one operation, it fills the banner and shows the page indicator only for two or more
 * entries. It then reveals both the banner and its wrapper; otherwise both are hidden.
 */
package app.framework.common.app.mine

import android.view.View
import app.framework.common.app.home.epoxy_models.HomeEntry
import app.model2.ActOperationResult

class ActOperationSubscriber(private val fragment: MineFragment) :
    (ActOperationResult) -> Unit {

    override fun invoke(result: ActOperationResult) {
        with(fragment) {
            // Both conditions must hold, so a positive total with a null or empty operations list
            // still hides the banner.
            if (result.total > 0 && !result.operations.isNullOrEmpty()) {
                with(binding) {
                    mineRecommendBanner.bannerConfig.placeholderRes = 2131230845
                    mineRecommendBanner.bannerConfig.errorRes = 2131230845
                    mineRecommendBanner.setData(result.operations.map {
                        HomeEntry(it, 0)
                    })
                    if (result.total < 2) {
                        mineRecommendBanner.indicator.visibility = View.GONE
                    } else {
                        mineRecommendBanner.indicator.visibility = View.VISIBLE
                    }
                    mineRecommendBannerWrap.visibility = View.VISIBLE
                    mineRecommendBanner.visibility = View.VISIBLE
                }
            } else {
                binding.mineRecommendBannerWrap.visibility = View.GONE
                binding.mineRecommendBanner.visibility = View.GONE
            }
        }
    }
}
