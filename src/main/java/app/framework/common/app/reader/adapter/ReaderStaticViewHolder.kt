/*
 * RecyclerView holder over a LoadingRetryBinding, whose rootView is the item view, with a
 * view-type constant.
 */
package app.framework.common.app.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoadingRetryBinding

class ReaderStaticViewHolder(val binding: LoadingRetryBinding) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        /**
         * The view-type value is 0, exposed as a compile-time constant.
         */
        const val VIEW_TYPE_DEFAULT: Int = 0
    }
}
