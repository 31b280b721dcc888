package app.framework.common.ui.subscribe.batchsubscribeLog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import model.ChapterSubscribeRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The chapters of one batch unlock: each chapter, when it was unlocked and its share of the cost. */
class BatchSubscribeLogAdapter :
    BaseQuickAdapter<ChapterSubscribeRecord, BaseViewHolder>(R.layout.item_chapter_record, mutableListOf()) {
    override fun convert(helper: BaseViewHolder, item: ChapterSubscribeRecord) {
        val time = SimpleDateFormat(mContext.getString(R.string.datetime_format_seconds), Locale.getDefault())
            .format(Date(item.createTime * 1000L))
        helper.setText(R.id.item_chapter_record_title, item.chapterTitle)
            .setText(R.id.item_subscribe_unlocked_chapter_time, time)
            .setText(R.id.item_chapter_record_count, mContext.getString(R.string.my_unlocked_record_cost, item.coin, item.premium))
            // A chapter of a batch has no further detail.
            .setGone(R.id.item_chapter_record_detail, false)
    }
}
