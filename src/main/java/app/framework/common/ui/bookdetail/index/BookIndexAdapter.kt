/*
 * Serves chapter rows to a list view, where each row shows the chapter title and one state label.
 * The label is chosen from the two id sets and the status flag, which the owner fills in. The
 * adapter never notifies itself when they change, and rows read them only when drawn.
 */
package app.framework.common.ui.bookdetail.index

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.model2.Chapter as ChapterItem
import com.tibok.app.R

/**
 * A book's catalog: each chapter's title, marked when it is downloaded ([cachedIds]) and, for a paid
 * chapter, whether the user unlocked it ([subscribedIds]; [subscriptionStatus] 1 means every chapter).
 */
class BookIndexAdapter(private val context: Context, val chapters: MutableList<ChapterItem>) : BaseAdapter() {
    val subscribedIds = mutableSetOf<Int>()
    /**
     * Holds ids as strings, and getView compares chapter.id.toString() against them.
     */
    val cachedIds = mutableSetOf<String>()
    var subscriptionStatus = 0

    override fun getCount() = chapters.size

    override fun getItem(position: Int): ChapterItem = chapters[position]

    override fun getItemId(position: Int) = chapters[position].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when the list offers one, so both text views are always
        // rewritten below.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_book_index, parent, false)
        val chapter = chapters[position]
        view.findViewById<TextView>(R.id.index_chapter_title).text = chapter.title
        val state = view.findViewById<TextView>(R.id.index_chapter_state)
        // Order matters: a downloaded chapter reads as downloaded even if it is paid and locked,
        // and a free chapter (price 0 or less) gets an empty label. For example, price 5, id 12,
        // status 0 and subscribedIds {12} gives unlocked, while the same chapter with an empty set
        // gives locked.
        state.text = when {
            chapter.id.toString() in cachedIds -> context.getString(R.string.index_chapter_downloaded)
            chapter.price <= 0 -> ""
            subscriptionStatus == 1 || chapter.id in subscribedIds -> context.getString(R.string.index_chapter_unlocked)
            else -> context.getString(R.string.index_chapter_locked)
        }
        return view
    }
}
