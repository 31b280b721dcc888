/*
 * RecyclerView holder wrapping a BookIntroBinding, using its root as the item view.
 */
package app.framework.common.app.reader.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookIntroBinding

class ReaderItemViewHolder(val binding: BookIntroBinding) : RecyclerView.ViewHolder(binding.root)
