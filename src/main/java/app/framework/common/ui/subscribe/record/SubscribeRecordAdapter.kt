/*
 * Turns each purchase record, a CostBook, into one list row showing the cover loaded with Glide,
 * the book title, the purchase time, what was unlocked and the coin and bonus cost. Items are
 * stored untyped as Any and cast per row, so the list must hold only CostBook objects. The
 * fragment supplies the data and listens for taps on the detail view registered here.
 */
package app.framework.common.ui.subscribe.record

import android.widget.ImageView
import bc.CostBook
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import helper.Delays
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class SubscribeRecordAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_subscribe_record, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Any item that is not a CostBook throws ClassCastException at this cast.
        item as CostBook
        val iv = helper.getView<ImageView>(R.id.item_subscribe_record_cover)
        Delays.glideWith(mContext)
                .load(item.cover?.url ?: "")
                .apply(RequestOptions().centerCrop())
                .apply((RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                        as RequestOptions).error(R.drawable.default_cover)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(iv)

        // setGone with false hides the detail entry for whole-book purchases, while per-chapter
        // purchases keep it visible so their chapters can be opened.
        if (item.entireSubscription) helper.setGone(R.id.item_subscribe_record_detail, false)
        else helper.setGone(R.id.item_subscribe_record_detail, true)

        val chapterStr = if (item.entireSubscription) {
            mContext.getString(R.string.subscribe_book_hint)
        } else {
            // For chapter purchases costNum fills the template, so a value of 3 yields the hint
            // for three chapters.
            mContext.getString(R.string.subscribe_chapter_hint).format(item.costNum)
        }

        val costStr = mContext.getString(R.string.my_unlocked_record_cost).format(item.coinCost, item.bonusCost)
        helper.setText(R.id.item_subscribe_record_title, item.bookName)
                .addOnClickListener(R.id.item_subscribe_record_detail)
                .setText(
                        R.id.item_subscribe_record_time, SimpleDateFormat(
                        mContext.getString(R.string.datetime_format_seconds), Locale.getDefault()
                ).format(Date(item.time * 1000L))
                )
                .setText(R.id.item_subscribe_unlocked_chapter, chapterStr)
                .setText(R.id.item_subscribe_record_count, costStr)
    }
}
