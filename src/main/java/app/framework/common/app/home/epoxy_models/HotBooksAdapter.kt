/*
 * Shows books as an endlessly repeating list: whenever items is non-empty the count is
 * Int.MAX_VALUE, and each position wraps onto items by modulo. Binding loads the cover with Glide,
 * attaches a HotBookClickListener, and passes tracking data to visibilityTracker's listener. items
 * must be assigned before the list asks for a count.
 */
package app.framework.common.app.home.epoxy_models

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.home.ItemSensorData
import com.bumptech.glide.Glide
import com.tibok.app.R
import image.ImageOptions
import app.model2.Book
import app.ui.widget.OnBannerClickListener

class HotBooksAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener : OnBannerClickListener? = null
    lateinit var items: List<Book>
    /**
     * Added to the wrapped index to form the second position in the tracking data.
     */
    var offset = 0
    var channelId = 0
    var moduleId = 0
    var visibilityTracker : HotOnFacebookItemHolder? = null

    override fun getItemId(position: Int): Long {
        // Wraps like onBindViewHolder does; with 5 items, position 12 maps to index 2. An empty
        // list would divide by zero, but getItemCount returns 0 then.
        val p = position % items.size
        return items[p].id.toLong()
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BookCoverViewHolder
        if(!items.isEmpty()){
            // The list repeats endlessly, so map the position back into the items
            val p = position % items.size
            val data = items[p]
            val cover = Glide.with(holder.itemView.context)
                .load(data.cover?.url ?: "")
                .placeholder(2131231088)
                .error(2131231458)
                .transition(ImageOptions.defaultTransition())
            cover.into(holder.cover)
            // The listener receives the raw position, not the wrapped index p.
            holder.itemView.setOnClickListener(HotBookClickListener(this, holder, position, data))
            // With offset 10 and p 2, this records positions 2 and 12.
            val itemTrackData = ItemSensorData(data.id.toString(), p, p + offset, channelId, moduleId.toString())
            // Skipped when no tracker is set or when its item has no visibleChangeListener.
            visibilityTracker?.let { it.item.visibleChangeListener?.invoke(holder.itemView, itemTrackData) }
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BookCoverViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_book_hot_on_facebook,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Int.MAX_VALUE makes the list effectively endless. An empty list yields no rows, so no
        // position ever reaches the modulo.
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }
}
