/*
 * Epoxy carousel view for the home screen whose view state Epoxy saves across recycling, with a
 * settable background color and a stored span count. Its snap behavior comes from an
 * ItemSpacing(0) factory instead of the factory Carousel provides by default.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelView

@ModelView(saveViewState = true, autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CarouselPagerSnap @JvmOverloads constructor(
    context: Context
) : Carousel(context) {
    private var spanCount = DEFAULT_VALUE
    var itemDecoration: RecyclerView.ItemDecoration? = null
    private var pending = false

    public override fun getSnapHelperFactory(): Carousel.SnapHelperFactory {
        return ItemSpacing(0)
    }

    fun setRootBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setSpanCount(count: Int) {
        spanCount = count
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
