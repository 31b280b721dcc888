/*
 * Shows one book in the tag search list as an Epoxy model view. Epoxy sets book and the callback
 * props, then calls bind(), which fills the name, intro, cover and tag chips from book. The item
 * and each chip forward clicks to the callbacks, and visibility events reach
 * visibleChangeListener. The layout is inflated lazily, the first time binding is used.
 */
package app.framework.common.app.home.tag

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.children

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tibok.app.R

import app.ui.binding.SearchBookItem

import app.model2.SearchBook
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged

import image.ImageOptions

import java.util.Objects

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TagListItem @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        const val defaultIndex: Int = 0
    }

    @set:CallbackProp
    var listener: ((SearchBook) -> Unit)? = null
    @set:CallbackProp
    var flItemClick: ((String, String) -> Unit)? = null
    @set:CallbackProp
    var visibleChangeListener: ((visible: Boolean, book: SearchBook) -> Unit)? = null

    /**
     * Inflating with attachToRoot false and then calling addView puts the layout inside this frame
     * once, on first access.
     */
    private val binding: SearchBookItem by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_search_tag_list, this, false)
        addView(view)
        SearchBookItem.bind(view)
    }

    // Tag views taken off the layout on rebind, reused before inflating new ones
    private val viewPool = ArrayDeque<View>()
    @set:ModelProp
    lateinit var book: SearchBook

    fun dumpBinding() {
        val root = binding.rootView
        System.identityHashCode(this)
        Objects.toString(root)
    }

    // Events 5 and 6 report the item becoming visible or hidden
    @OnVisibilityStateChanged
    fun handleEvent(event: Int) {
        // Cases 1 to 4 only read binding.rootView, which inflates the layout if that has not
        // happened yet. Because book is lateinit, it must be set before event 5 or 6 arrives.
        when (event) {
            0 -> {
                Objects.toString(rootView)
            }
            1 -> {
                Objects.toString(binding.rootView)
            }
            2 -> {
                Objects.toString(binding.rootView)
            }
            3 -> {
                Objects.toString(binding.rootView)
            }
            4 -> {
                Objects.toString(binding.rootView)
            }
            5 -> {
                visibleChangeListener?.invoke(true, book)
                Objects.toString(binding.rootView)
            }
            6 -> {
                visibleChangeListener?.invoke(false, book)
                Objects.toString(binding.rootView)
            }

            else -> {}
        }
    }

    @AfterPropsSet
    fun bind() {
        binding.tagItemBookName.text = book.name
        book.intro.trim().also { binding.tagItemBookDesc.text = it }
        // Glide shows the placeholder while the cover loads and swaps in the error drawable if the
        // load fails.
        Glide.with(binding.tagItemBookCover).load(book.cover?.url).apply(
            RequestOptions().placeholder(R.drawable.ic_no_img_horizontal).error(2131231088)
        ).transition(ImageOptions.defaultTransition()).into(binding.tagItemBookCover)

        val tagLayout = binding.searchItemBookFl
        if (!book.tags.isBlank()) {
            // listOf(...)[0] is just the split list itself, so "a, ,b" yields three entries, and
            // the blank one is skipped below.
            val split = listOf(book.tags.split(","))[0]
            tagLayout.visibility = VISIBLE
            // The children are collected before removeAllViews, so the old chips can still be
            // reached for reuse.
            val newPool = tagLayout.children
            viewPool.addAll(newPool)
            tagLayout.removeAllViews()
            split.forEachIndexed { _, item ->
                if (!item.isBlank() && tagLayout.childCount <= 4) {
                    var view = viewPool.removeFirstOrNull() as TextView?
                    if (view == null) {
                        view = LayoutInflater.from(context)
                            .inflate(
                                R.layout.ranking_item_book_tab, tagLayout, false
                            ) as TextView
                    }
                    view.text = com.bumptech.glide.formatTag(item)
                    view.setOnClickListener {
                        flItemClick?.invoke(book.name, item)
                    }
                    tagLayout.addView(view)
                }
            }
        } else {
            // When the tags are blank the row is hidden, and its old chips stay attached without
            // going to the pool.
            tagLayout.visibility = GONE
        }
        // The lambda reads book when it is clicked, so it reports whichever book is bound at that
        // moment.
        this.setOnClickListener {
            listener?.invoke(book)
        }
    }

}
