/*
 * Epoxy model for a coupon card at the end of a book. Its bind fills the cover, title and author
 * line from dedicatedData, and labels the action button from the startReading flag. Taps on that
 * button are throttled and then forwarded to listener, so both attributes must be set before the
 * model is bound.
 */
package app.framework.common.ui.reader.end.epoxy_model


import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder

import model.CouponInfo

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding3.view.clicks

import com.tibok.app.R

import helper.Delays

import java.util.concurrent.TimeUnit


import app.ui.binding.EndBookCouponBinding

@EpoxyModelClass(layout = R.layout.end_book_coupon)
abstract class EndBookCouponItem : ViewBindingEpoxyModelWithHolder<EndBookCouponBinding>() {

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var dedicatedData: CouponInfo

    override fun EndBookCouponBinding.bind() {
        Delays.with(cover)
            .load(dedicatedData.book.cover)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .apply(
                RequestOptions.placeholderOf(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            ).into(cover)

        title.text = dedicatedData.book.title
        // The string resource carries a format placeholder that receives the book's author.
        content.text = (root.context.getString(R.string.end_book_coupon_content)).format(dedicatedData.book.author)

        val btnText = when (dedicatedData.startReading) {
            true -> root.context.getString(R.string.detail_start_reading)
            false -> root.context.getString(R.string.claim)
        }
        action.text = btnText
        // throttleFirst lets through only the first tap in each 1000 ms window, so a quick double
        // tap calls listener once.
        action.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { listener.invoke() }


    }
}
