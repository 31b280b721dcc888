/*
 * Binds each unlocked-chapter record to one row: its title, unlock time, cost and a detail button
 * whose clicks go to the item-child click listener.
 */
package app.framework.common.ui.subscribe.chaptersub

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import model.ChapterSubscribeRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChapterSubscribeAdapter :
    BaseQuickAdapter<ChapterSubscribeRecord, BaseViewHolder>(R.layout.item_chapter_record, mutableListOf()) {
    override fun convert(helper: BaseViewHolder, item: ChapterSubscribeRecord) {
        // A null coin or premium amount is shown as 0 in the cost string.
        val expense = String.format(
            mContext.getString(R.string.my_unlocked_record_cost),
            item.coin ?: 0,
            item.premium ?: 0
        )
        // createTime is in seconds, so it is scaled to milliseconds for Date (90 s becomes 90,000
        // ms); the detail button is visible only when showDetail is true and gone otherwise.
        helper.setText(R.id.item_chapter_record_title, item.chapterTitle)
            .setText(
                R.id.item_subscribe_unlocked_chapter_time,
                SimpleDateFormat(
                    mContext.getString(R.string.datetime_format_seconds),
                    Locale.getDefault()
                ).format(
                    Date(item.createTime * 1000L)
                )
            )
            .setText(R.id.item_chapter_record_count, expense)
            .setGone(R.id.item_chapter_record_detail, item.showDetail)
            .addOnClickListener(R.id.item_chapter_record_detail)
    }
}
