package app.framework.common.app.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

@ModelView(saveViewState = true, autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class CarouselNoSnap
@JvmOverloads
constructor(context: Context) : Carousel(context) {

    /** Replaces the decorations with this one (none when null). */
    @set:ModelProp(options = [ModelProp.Option.DoNotHash])
    var itemDecoration: RecyclerView.ItemDecoration? = null
        set(value) {
            while (itemDecorationCount > 0) removeItemDecorationAt(0)
            field = value
            value?.let { addItemDecoration(it) }
        }

    var snapFlag: Boolean = false

    /** True: no change animations, and the list goes back to its first item after each bind. */
    @set:ModelProp
    var scrollTo0: Boolean = false
        set(value) {
            field = value
            if (value) itemAnimator = null
            snapFlag = value
        }

    @AfterPropsSet
    fun scrollToStart() {
        // Posted so the scroll runs after the current bind pass instead of during it.
        if (snapFlag) post { scrollToPosition(0) }
    }

    // Returning null turns off the snapping Carousel applies by default, so scrolling stops
    // freely.
    override fun getSnapHelperFactory(): Nothing? {
        return null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
