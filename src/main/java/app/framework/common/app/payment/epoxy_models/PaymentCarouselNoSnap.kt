/*
 * A horizontal Epoxy carousel with no snapping, which takes one optional item decoration as a
 * model prop and applies it after each bind. saveViewState keeps its scroll position across
 * recycling.
 */
package app.framework.common.app.payment.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

@ModelView(saveViewState = true, autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentCarouselNoSnap(
    context: Context,
) : Carousel(context) {
    /**
     * DoNotHash keeps the decoration out of model equality, so changing only the decoration does
     * not force a rebind.
     */
    @set:ModelProp(options = [ModelProp.Option.DoNotHash])
    var itemDecoration: RecyclerView.ItemDecoration? = null

    /** The decoration set last replaces any earlier one. */
    @AfterPropsSet
    fun applyItemDecoration() {
        // Removing index 0 until none remain clears every earlier decoration, so a recycled
        // carousel never stacks them.
        while (itemDecorationCount > 0) removeItemDecorationAt(0)
        itemDecoration?.let { addItemDecoration(it) }
    }
    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    /**
     * A null factory means no snap helper is attached, so the list scrolls freely.
     */
    override fun getSnapHelperFactory(): Nothing? = null
}
