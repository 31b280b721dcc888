package app.framework.common.ui.reader.end.epoxy_model

import androidx.activity.t_2
import androidx.activity.u_2

import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder

import bc.CouponInfo

import com.airbnb.epoxy.EpoxyAttribute

import com.bumptech.glide.load.resource.bitmap.g_2

import com.tibok.app.R

import e8.Delays

import java.util.concurrent.TimeUnit

import m3.c_2

import r1.EndBookCouponBinding

abstract class EndBookCouponItem : ViewBindingEpoxyModelWithHolder<EndBookCouponBinding>() {

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var dedicatedData: CouponInfo

    override fun EndBookCouponBinding.bind() {
        Delays.with(cover)
            .load(dedicatedData.book.cover)
            .transition(g_2().also { it.c = c_2(300) })
            .apply(
                u_2.c(R.drawable.place_holder_cover)
                    .m(R.drawable.default_cover)
            ).into(cover)

        title.text = dedicatedData.book.title
        // The author's name fills the content string's format placeholder.
        content.text = (root.context.getString(R.string.end_book_coupon_content)).format(dedicatedData.author.name)

        // startReading picks only the button label; the same listener runs either way.
        val btnText = when (dedicatedData.startReading) {
            true -> root.context.getString(R.string.detail_start_reading)
            false -> root.context.getString(R.string.claim)
        }
        action.text = btnText
        // Only the first event in each 1000 ms window invokes the listener, so a rapid burst
        // causes a single call.
        t_2.p(action)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { listener.invoke() }


    }
}
