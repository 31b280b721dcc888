/*
 * Holds the cover ImageView of an inflated book item, looked up once when the holder is created.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.tibok.app.R

class BookCoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val cover: ImageView = itemView.findViewById(R.id.store_item_book_cover)
}
