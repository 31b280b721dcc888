/*
 * Binds each Bookmark into a BaseQuickAdapter row, setting the title, the trimmed description and
 * the time formatted with the pattern from the datetime_format_minute string resource.
 */
package app.framework.common.app.reader.mark

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tibok.app.R
import app.model2.Bookmark
import util.formatTime

class BookmarkAdapter protected constructor() :
    BaseQuickAdapter<Bookmark, BaseViewHolder>(0) {
    public override fun convert(helper: BaseViewHolder, item: Bookmark) {
        helper.setText(R.id.title, item.title)
            .setText(R.id.desc, item.desc.trim())
            .setText(R.id.time, item.time.formatTime(mContext.getString(R.string.datetime_format_minute)))
    }

}
