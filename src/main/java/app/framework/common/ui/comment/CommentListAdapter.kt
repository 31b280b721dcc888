/*
 * Binds one comment row: avatar, name, relative time, HTML content, like state, tags, delete and
 * report buttons, and the first reply if there is one. Click listeners are registered on the like,
 * report and delete views, so the adapter's child-click callback receives those taps.
 * DescFoldObserver ties the fold state of the content to an arrow view.
 */
package app.framework.common.ui.comment

import android.text.Html
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.activitycenter.DescFoldObserver
import app.framework.common.ui.bookdetail.FolderTextView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import helper.Delays
import util.dpToPx
import zb.Comment

class CommentListAdapter : BaseQuickAdapter<Comment, BaseViewHolder>(R.layout.item_book_detail_comment) {
    override fun convert(helper: BaseViewHolder, comment: Comment) {
        val context = helper.itemView.context
        val img = helper.getView<ImageView>(R.id.comment_item_avatar)
        Delays.with(img.context).load(comment.avatar)
            .apply(RequestOptions().placeholder(2131231521).error(2131231521)).into(img)
        val likeNum = helper.getView<AppCompatTextView>(R.id.comment_item_like_num)
        // A liked comment always shows at least 1. Liked with likeNum 0 shows 1, liked with 5
        // shows 5, and an unliked comment shows likeNum as it is.
        val likeCount = if (comment.isLiked()) {
            if (comment.likeNum < 1)
                1
            else
                comment.likeNum
        } else comment.likeNum
        val drawable = ContextCompat.getDrawable(
            mContext,
            if (comment.isLiked()) R.drawable.ic_comment_liked else R.drawable.ic_comment_unlike
        )
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        likeNum.setCompoundDrawables(drawable, null, null, null)
        // A count of 0 or less shows an empty label and no icon padding. Any higher count puts 2dp
        // between the icon and the number.
        likeNum.compoundDrawablePadding = if (likeCount <= 0) 0 else 2f.dpToPx().toInt()
        // The view is also selected while voting is true, so the selected state holds while a vote
        // request is pending.
        likeNum.isSelected = comment.isLiked() || comment.voting
        // A blank nickname falls back to the default user name string. In these setGone calls,
        // true shows the view and false hides it. The top tag shows when top is 1, the delete
        // button shows when userId matches RepositoryProvider.provideUserId(), and the author tag
        // shows for author comments. Times are multiplied by 1000L, a Long, so large second values
        // can't overflow Int.
        helper.setText(R.id.comment_item_name, if (comment.userNick.isBlank()) mContext.getString(R.string.app_default_user_name) else comment.userNick)
            .setText(R.id.comment_item_time, context.timePeriod(comment.time * 1000L))
            .setGone(R.id.comment_item_top_tag, comment.top == 1)
            .addOnClickListener(R.id.comment_item_like_num)
            .addOnClickListener(R.id.comment_report)
            .addOnClickListener(R.id.comment_delete)
            .setText(R.id.comment_item_content, Html.fromHtml(comment.content))
            .setText(R.id.comment_item_like_num, if (likeCount <= 0) "" else "$likeCount")
            .setGone(R.id.comment_delete, comment.userId == RepositoryProvider.provideUserId())
            .setGone(R.id.comment_item_author, comment.isAuthor)

        val tagContent = helper.getView<FolderTextView>(R.id.comment_item_content)
        with(helper.getView<ImageView>(R.id.book_detail_desc_arrow)) {
            tagContent.setFoldListener(DescFoldObserver(this))
            // lineCount is read in a posted runnable so the text has been laid out. The arrow is
            // selected when the content spans more than one line.
            tagContent.post {
                isSelected = tagContent.lineCount > 1
            }
        }

        val replay = comment.replies
        // With no replies the reply block is hidden and binding stops here, so the inner reply
        // views keep whatever they last held.
        helper.setGone(R.id.comment_item_replay, !replay.isNullOrEmpty())
        if (replay.isNullOrEmpty()) return
        // Only the first reply is shown
        replay[0].run {
            helper.setText(R.id.comment_item_replay_user_name, mContext.getString(R.string.detail_comment_author_reply))
                .setText(R.id.comment_item_replay_content, content)
                .setText(R.id.comment_item_replay_time, context.timePeriod(time * 1000L))
                .setGone(R.id.comment_item_replay_author_iv, isAuthor)
        }
    }
}
