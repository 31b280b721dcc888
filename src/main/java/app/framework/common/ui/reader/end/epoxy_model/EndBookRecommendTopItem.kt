/*
 * Epoxy model for the top book card on the end page. It loads endPageBook's cover with placeholder
 * and error drawables, styles the card by the highlighted flag, and sends taps anywhere on it to
 * listener.
 */
package app.framework.common.ui.reader.end.epoxy_model

import androidx.core.content.ContextCompat

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

import model.BookItem

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import com.tibok.app.R

import helper.Delays

import app.ui.binding.EndBookRecommendTopBinding

@EpoxyModelClass(layout = R.layout.end_book_recommend_top)
abstract class EndBookRecommendTopItem : ViewBindingEpoxyModelWithHolder<EndBookRecommendTopBinding>() {
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var endPageBook: BookItem

    override fun EndBookRecommendTopBinding.bind() {
        Delays.with(cover)
            .load(endPageBook.cover?.url)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(
                RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            ).into(cover)
        // A highlighted book gets elevation 10 and the accent background, and others get 0 and
        // white. Both branches set values, so a recycled card drops its earlier styling.
        val elevation = if (endPageBook.highlighted) 10f else 0f
        card.cardElevation = elevation
        card.setCardBackgroundColor(
            if (endPageBook.highlighted)
                ContextCompat.getColor(card.context, R.color.colorAccent)
            else
                ContextCompat.getColor(card.context, R.color.white)
        )
        // The whole root is the click target, not a single button.
        root.setOnClickListener {
            listener.invoke()
        }
    }
}
