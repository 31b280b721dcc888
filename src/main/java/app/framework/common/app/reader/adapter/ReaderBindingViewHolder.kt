/*
 * RecyclerView holder wrapping a TitleTextBinding, using its rootView as the item view.
 */
package app.framework.common.app.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleTextBinding

class ReaderBindingViewHolder(val binding: TitleTextBinding) :
    RecyclerView.ViewHolder(binding.rootView)
