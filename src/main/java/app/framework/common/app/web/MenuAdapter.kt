/*
 * Shows menu entries in a RecyclerView, each a Bundle read for an "icon" image address, loaded
 * with Glide, and a "title" text. Callers fill items directly, and every row is a
 * MenuItemViewHolder inflated from external_web_menu_item and given the onClick callback.
 */
package app.framework.common.app.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class MenuAdapter(
    val onClick: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    val items = ArrayList<Bundle>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The unchecked cast holds because onCreateViewHolder only creates MenuItemViewHolder
     * instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MenuItemViewHolder).run {
            val item = items[position]
            this.item = item
            icon.let {
                Glide.with(it).load(item.getString("icon")).into(it)
            }
            title.text = item.getString("title")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(
            LayoutInflater.from(parent?.context).inflate(
                com.tibok.app.R.layout.external_web_menu_item,
                parent,
                false
            ),onClick
        )
    }
}
