/*
 * RecyclerView holder over a ProductListBinding that keeps a payment item and a selection flag.
 */
package app.framework.common.app.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductListBinding
import app.reader.page.PagePaymentItem

class ReaderStateViewHolder(val binding: ProductListBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null until assigned, and not reset when RecyclerView recycles the holder.
     */
    var pendingPayment: PagePaymentItem? = null
    /**
     * Starts false for each new holder.
     */
    var selected: Boolean = false
}
