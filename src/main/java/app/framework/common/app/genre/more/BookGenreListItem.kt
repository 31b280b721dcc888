/*
 * Epoxy view for one book row in a genre listing. bind loads the cover, fills in the title and the
 * trimmed description, and rebuilds up to five tag chips in a flow layout. Visibility callbacks
 * from Epoxy report when the row appears or leaves. Tag TextViews are parked in viewPool between
 * binds, so a recycled row reuses earlier chips instead of inflating new ones. A row click sends
 * the book to listener, and a chip click sends its tag to flItemClick.
 */
package app.framework.common.app.genre.more

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.model2.SearchBook
import app.ui.binding.GenreItemBookBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.formatTag
import com.tibok.app.R
import image.ImageOptions
import java.util.Objects

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class BookGenreListItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context) {
    private val binding: GenreItemBookBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_book, this, false)
        addView(view)
        GenreItemBookBinding.bind(view)
    }

    @set:ModelProp
    lateinit var book: SearchBook
    @set:CallbackProp
    var listener: ((book: SearchBook)->Unit)? = null
    /**
     * Holds detached tag views for reuse. It lives as long as this view, so it carries chips from
     * one bind to the next.
     */
    private val viewPool = ArrayDeque<View>()

    @set:CallbackProp
    var flItemClick: ((tag: String, keyword: String)->Unit)? = null
    @set:CallbackProp
    var visibleChangeListener: ((isVisible: Boolean, book: SearchBook)->Unit)? = null

    // Reads the identity of this item and its root view; the values are not used
    fun logIdentity(){
        val root = binding.root
        System.identityHashCode(this)
        Objects.toString(root)
    }

    // States 5 and 6 report the item becoming visible and invisible
    @OnVisibilityStateChanged
    fun handleEvent(event: Int) {
        // Only the visible and invisible states reach visibleChangeListener, and book must already
        // be set when they fire.
        when(event) {
            0 -> Objects.toString(rootView)
            1 -> Objects.toString(binding.root)
            2 -> Objects.toString(binding.root)
            3 -> Objects.toString(binding.root)
            4 -> Objects.toString(binding.root)
            5 -> {
                visibleChangeListener?.invoke(true, book)
                Objects.toString(binding.root)
            }
            6 -> {
                visibleChangeListener?.invoke(false, book)
                Objects.toString(binding.root)
            }
        }
    }

    @AfterPropsSet
    fun bind() {
        Glide.with(binding.genreCover).load(book.cover?.url ?: "").error(2131231088).placeholder(2131231458).transition(ImageOptions.create()).into(binding.genreCover)

        binding.genreName.text = book.title
        binding.genreDesc.text = book.description.trim()

        binding.searchFlowLayout.apply {
            if(book.tags.isNotBlank()) {
                isVisible = true
                // listOf(...)[0] yields the split list itself, so tags holds every comma-separated
                // piece. For example, "a, b,,c" gives "a", " b", "" and "c".
                val tags = listOf(book.tags.split(","))[0]
                // children is read from the live layout, so this must run before removeAllViews.
                // That way the old chips go to the pool instead of being dropped.
                viewPool.addAll(children)
                removeAllViews()
                // Blank pieces are skipped. Adding stops at five chips, because childCount values
                // 0 through 4 still admit one more.
                tags.forEachIndexed { _, tag ->
                    if (tag.isNotBlank() && childCount <= 4) {
                        // A new tag view is inflated only when the pool is empty.
                        val view = viewPool.removeFirstOrNull() as TextView?
                            ?: LayoutInflater.from(this@BookGenreListItem.context)
                                .inflate(R.layout.ranking_item_book_tab, this, false) as TextView
                        view.text = formatTag(tag)
                        // The same tag string is passed as both the tag and the keyword.
                        view.setOnClickListener { flItemClick?.invoke(tag, tag) }
                        addView(view)
                    }
                }
            } else isVisible = false
        }

        setOnClickListener {
            listener?.invoke(book)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }


}
