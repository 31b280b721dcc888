/*
 * Fills each item_collection row from a FolderInfo, showing the folder name and its size formatted
 * into the book_total string.
 */
package app.framework.common.app.library.folder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R

class FolderListAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_collection) {
    public override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are typed as Any, so every item must be a FolderInfo or this unchecked cast
        // throws.
        val info = item as FolderInfo
        helper.setText(R.id.collection_name, info.folderName)
            .setText(
                R.id.collection_book_num,
                mContext.getString(R.string.book_total).format(info.folderSize)
            )
    }
}
