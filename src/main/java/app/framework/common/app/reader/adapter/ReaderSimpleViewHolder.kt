/*
 * RecyclerView holder wrapping a PageBookNameItem binding, using its rootView as the item view.
 */
package app.framework.common.app.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PageBookNameItem

class ReaderSimpleViewHolder(val binding: PageBookNameItem) : RecyclerView.ViewHolder(binding.rootView)
