/*
 * RecyclerView holder that keeps a BookTagBinding, whose root is the item view, together with a
 * LayoutInflater.
 */
package app.framework.common.app.reader.adapter

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookTagBinding

class LayoutInflaterViewHolder(val binding: BookTagBinding, val layoutInflater: LayoutInflater) :
    RecyclerView.ViewHolder(binding.root)
