/*
 * Click handler for reader screens, with the action chosen by type. It goes back, adds the book to
 * the bookshelf with analytics, reloads content, or closes a ViewAllDialog.
 */
package app.framework.common.ui.reader_group

import android.view.View

import androidx.fragment.app.Fragment

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.english.injection.RepositoryProvider

import core.WorkScheduler

class WelvaNoClickListener(private val fragment: Fragment,private val type:Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Types 0 and 3 both go back. Types 1 and 2 need a WelvaNoFragment. Any other type
        // needs a ViewAllDialog, or the cast throws.
        when(type){
            0 -> fragment.activity?.onBackPressed()
            1 -> (fragment as WelvaNoFragment).let {
                it.pendingPayment = true
                it.mViewModel.addToBookshelf()
                AnalyticsTracker.logAddToWishlist(it.mBookId.toString())
                // Calling toString on a missing book or sectionId gives the string "null" rather
                // than failing.
                SensorsAnalytics.trackAddToLibrary(
                    it.mBookId.toString(),
                    it.mViewModel.book.value?.book?.sectionId.toString(),
                    "2",
                    true
                )
            }
            2 -> (fragment as WelvaNoFragment).let {
                it.mStateHelper.showLoading()
                // Without store items, login work is started instead of a premium data refresh.
                // The main view model refreshes in both cases.
                if (!RepositoryProvider.hasStoreItems()){
                    WorkScheduler.startLoginWork()
                }else{
                    it.mPremiumViewModel.refresh()
                }
                it.mViewModel.refresh()
            }
            3 -> fragment.activity?.onBackPressed()
            else -> (fragment as ViewAllDialog).dismiss()
        }
        // The click is tracked after every branch unless a cast has already thrown.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
