/*
 * Connects the feedback list adapter's load-more, row-click and image-click callbacks to the
 * owning fragment. Paging goes through the fragment's view model, a row opens its detail screen,
 * and an image opens a preview of that item's images.
 */
package app.framework.common.app.feedback.user

import android.view.View
import app.framework.common.app.feedback.preview.PreviewActivity
import app.framework.common.app.feedback.detail.FeedBackDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tibok.app.R
import app.model2.FeedItem

class FeedListListener constructor(
    val fragment: UserFeedBackFragment
) : BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    override fun onLoadMoreRequested() {
        // The number of rows already shown is the next offset, so with 20 rows loaded the next
        // page is requested from offset 20, and the fragment's subscriber appends it.
        fragment.viewModel.requestFeedList(fragment.adapter.data.size)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The adapter's item id is narrowed to Int and used as the feedback id for the detail
        // screen.
        val feedBackId = fragment.adapter.getItemId(position).toInt()
        fragment.requireContext().startActivity(FeedBackDetailActivity.getIntentJump(fragment.requireContext(),feedBackId))
    }

    // Each image slot opens the preview at its own index
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = fragment.adapter.data[position] as FeedItem
       when(view?.id){
           R.id.user_feed_img_one->{
              val list = item.feedImages
               // toStringArray is declared inside the fragment, so with(fragment) brings it into
               // scope; the image list is copied into an array in the same order.
               PreviewActivity.start(fragment.requireContext(),with(fragment) { list.toStringArray() },0)
           }
           R.id.user_feed_img_two->{
              val list = item.feedImages
              PreviewActivity.start(fragment.requireContext(),with(fragment) { list.toStringArray() },1)
           }
           R.id.user_feed_img_three->{
            val list = item.feedImages
            PreviewActivity.start(fragment.requireContext(),with(fragment) { list.toStringArray() },2)
        }
           R.id.user_feed_img_four->{
            val list = item.feedImages
            PreviewActivity.start(fragment.requireContext(),with(fragment) { list.toStringArray() },3)
        }
       }
    }
}
