/*
 * Epoxy model for one recommended book. Its bind copies the title, author and rating from book,
 * loads the cover, and shows the first highlight when there is one. The book id is kept in the
 * title view's tag.
 */
package app.framework.common.ui.reader.end.epoxy_model

import android.view.View

import app.framework.common.ui.bookdetail.epoxy_models.AvatarLoader
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

import model.BookItem

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import com.tibok.app.R

import helper.Delays

import app.ui.binding.EndBookRecommendBinding

@EpoxyModelClass(layout = R.layout.end_book_recommend)
abstract class EndBookRecommendItem : ViewBindingEpoxyModelWithHolder<EndBookRecommendBinding>() {

    @EpoxyAttribute
    lateinit var book: BookItem

    override fun EndBookRecommendBinding.bind() {
        title.text = book.title
        title.tag = book.id
        author.text = book.author
        ratingBar.rating = book.rating
        // A missing cover URL is passed to the loader as an empty string.
        AvatarLoader.loadWithPlaceholder(
            Delays.with(cover),
            book.cover?.url ?: "",
            R.drawable.default_cover,
            R.drawable.place_holder_cover
        )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(cover)

        if (book.highlights.isNotEmpty()) {
            highlightContainer.visibility = View.VISIBLE
            highlightTitle.text = book.highlights[0].title
            if (book.highlights[0].text.isNotEmpty()) {
                highlightText.text = book.highlights[0].text
                // The book's language code picks the tag set on highlightText. Codes 1 and 2 both
                // give "zh", and any code not listed gives an empty tag.
                highlightText.lang = when (book.language) {
                    1, 2 -> "zh"
                    7 -> "en"
                    9 -> "es"
                    17 -> "th"
                    21 -> "ru"
                    else -> ""
                }
            } else {
                // Text and tag are cleared because a recycled view would otherwise keep the
                // previous book's highlight.
                highlightText.text = ""
                highlightText.lang = ""
            }
        } else {
            highlightContainer.visibility = View.GONE
        }
    }
}
