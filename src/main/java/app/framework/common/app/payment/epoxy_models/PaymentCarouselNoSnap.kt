package app.framework.common.app.payment.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel

class PaymentCarouselNoSnap(
    context: Context,
) : Carousel(context) {
    var itemDecoration: RecyclerView.ItemDecoration? = null
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    /**
     * Returning null turns off the snapping Carousel applies by default, so the row scrolls
     * freely.
     */
    override fun getSnapHelperFactory(): Nothing? = null
}
