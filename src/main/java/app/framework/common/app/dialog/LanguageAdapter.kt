/*
 * Lists the language names from a string array resource in a RecyclerView, and marks the row at
 * selectedIndex with a selected state and a visible check mark. Each row's root view gets a
 * ViewClickListener that receives code 1, this adapter and the row's holder.
 */
package app.framework.common.app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ViewClickListener

import com.tibok.app.R

import app.ui.binding.LanguageSelectItemBinding

class LanguageAdapter(val context: Context, val listener: (Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once when the adapter is built, from the resources of the context passed in.
     */
    val languages = context.resources.getStringArray(R.array.language_select_items)

    /**
     * Starts at the first row; changing it redraws nothing by itself, since this adapter makes no
     * notify call.
     */
    var selectedIndex = 0

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as LanguageViewHolder
        val language = languages[position]
        val selected = selectedIndex == position
        vh.binding.languageSelectItemText.run {
            text = language
            isSelected = selected
        }
        // GONE rather than INVISIBLE removes the check mark from the layout on unselected rows.
        vh.binding.languageSelectItemCheck.visibility = if (selected) View.VISIBLE else View.GONE
        vh.binding.root.isSelected = selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dia_language_selected_item, parent, false)

        val binding = LanguageSelectItemBinding.bind(view)

        val vh = LanguageViewHolder(binding, listener)
        binding.root.setOnClickListener(ViewClickListener(1, this, vh))
        return vh
    }

}
