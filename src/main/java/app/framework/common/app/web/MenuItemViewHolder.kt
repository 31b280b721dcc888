/*
 * Holds one menu row's icon and title views and the Bundle last bound to it, and gives the row a
 * SearchHintClickListener built with this holder and 2.
 */
package app.framework.common.app.web

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.search.hint.SearchHintClickListener

class MenuItemViewHolder(itemview: View, val onClick: (Any) -> Unit) : RecyclerView.ViewHolder(itemview){
    /**
     * Null until MenuAdapter's onBindViewHolder first binds this row; each later bind replaces it.
     */
    var item:Bundle? = null


    val icon: ImageView = itemview.findViewById(com.tibok.app.R.id.icon)
    val title: TextView = itemview.findViewById(com.tibok.app.R.id.title)
    init {
        itemview.setOnClickListener(
            SearchHintClickListener(
                this,
                2
            )
        )

    }
    companion object{
        const val TYPE = 0
    }
}
