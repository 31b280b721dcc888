/*
 * Handles clicks on the premium page, with the behaviour fixed by the action code given at
 * construction.
 */
package app.framework.common.app.premium

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// action 0 reloads the products, 1 closes the page
class PremiumClickListener(
    private val fragment: PremiumFragment,
    private val action: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Shows loading before asking the view model to reload, so the state helper covers the
            // wait.
            0 -> {
                fragment.apply {
                    mStateHelper.showLoading()
                    viewModel.initChannelAndSku()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                fragment.apply {
                    requireActivity().finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.apply {
                    onBuyClick(v)
                }
            }
        }

    }
}
