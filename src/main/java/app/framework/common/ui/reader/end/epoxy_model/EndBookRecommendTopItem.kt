package app.framework.common.ui.reader.end.epoxy_model

import androidx.activity.u_2
import androidx.core.content.ContextCompat

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder

import bc.BookItem

import com.airbnb.epoxy.EpoxyAttribute

import com.bumptech.glide.load.resource.bitmap.g_2

import com.tibok.app.R

import e8.Delays

import r1.EndBookRecommendTopBinding

abstract class EndBookRecommendTopItem : ViewBindingEpoxyModelWithHolder<EndBookRecommendTopBinding>() {
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var endPageBook: BookItem

    override fun EndBookRecommendTopBinding.bind() {
        Delays.with(cover)
            .load(endPageBook.cover?.url)
            .transition(g_2.c())
            .apply(
                u_2.c(R.drawable.place_holder_cover)
                    .m(R.drawable.default_cover)
            ).into(cover)
        // Both branches set elevation and colour, so a reused view never keeps the previous book's
        // highlight look.
        val elevation = if (endPageBook.highlighted) 10f else 0f
        card.cardElevation = elevation
        card.setCardBackgroundColor(
            if (endPageBook.highlighted)
                ContextCompat.getColor(card.context, R.color.colorAccent)
            else
                ContextCompat.getColor(card.context, R.color.white)
        )
        // The listener gets no book argument, so it has to capture whichever book it acts on.
        root.setOnClickListener {
            listener.invoke()
        }
    }
}
