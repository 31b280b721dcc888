/*
 * Fills one row of the bulk-unlock list for each BulkUnlockItem, showing the chapter count, a
 * chapter or chapters label and a discount text.
 */
package app.framework.common.ui.reader_group.unlock

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

import app.model2.BulkUnlockItem

class ReaderUnlockBulkAdapter protected constructor() :
    BaseQuickAdapter<BulkUnlockItem, BaseViewHolder>(0) {
    /**
     * size picks the label: 1 gives the singular string, any other value, 0 included, the plural.
     * Discount visibility depends on whether discountCoins differs from coins.
     */
    override fun convert(holder: BaseViewHolder, item: BulkUnlockItem) {
        holder.setText(
            R.id.download_title,
            mContext.getString(R.string.reader_unlock_bulk_list_title, item.size)
        )
            .setText(
                R.id.chapter, mContext.getString(
                    if (item.size == 1) R.string.reader_unlock_bulk_chapter else R.string.reader_unlock_bulk_chapters
                )
            )
            .setText(R.id.download_discount, item.discountTxt)
            .setGone(R.id.download_discount, item.discountCoins != item.coins)
    }
}
