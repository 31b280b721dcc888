/*
 * RecyclerView holder over a PageTextItemBinding that also carries a PageItem.
 */
package app.framework.common.app.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PageTextItemBinding
import app.reader.page.PageItem

class ReaderFieldViewHolder(val binding: PageTextItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
    /**
     * Null until assigned, and it stays set when the holder is recycled.
     */
    var item: PageItem? = null
}
