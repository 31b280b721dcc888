/*
 * Handles one kind of click on the feedback detail screen, chosen by the action type given at
 * construction. Back closes the activity with its exit transition. Reply opens a ReplyDialog built
 * from the fragment's feed id and the first adapter item. Any other action type shows loading and
 * asks the fragment's view model to fetch the thread again. Every branch then reports the click to
 * the analytics auto-tracker.
 */
package app.framework.common.app.feedback.detail

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import app.framework.common.app.feedback.detail.reply.ReplyDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import feeditem.FeedHeaderItem

class FeedBackDetailClickListener(private val fragment: FeedBackDetailFragment, private val actionType: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (actionType) {
            ACTION_BACK -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }
            ACTION_REPLY -> {
                // Reply does nothing until the list has loaded.
                if (fragment.adapter.data.isNotEmpty()) {
                    // The cast expects the header as the first item and throws ClassCastException
                    // for any other type.
                    val header = fragment.adapter.data[0] as FeedHeaderItem
                    val dialog = ReplyDialog()
                    dialog.arguments = Bundle().apply {
                        putBoolean("reply", true)
                        putInt("feed_id", fragment.feedId)
                        putInt("feed_type", header.feed.feedType)
                    }
                    // After a successful submit, the dialog runs this callback against the same
                    // fragment.
                    dialog.onSubmitSuccess = ReloadWithRefreshing(fragment)
                    dialog.show(fragment.parentFragmentManager, "ReplyDialog")
                }
            }
            else -> {
                // any other action type reloads the feedback thread
                fragment.mStateHelper.showLoading()
                fragment.mViewModel.requestFeedListList()
            }
        }
        // This runs after every branch, including a reply click on an empty list.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        const val ACTION_BACK = 0
        const val ACTION_REPLY = 1
    }
}
