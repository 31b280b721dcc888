package app.framework.common.app.home.epoxy_models

import android.content.Context
import androidx.recyclerview.widget.o1_2
import com.airbnb.epoxy.Carousel

class CarouselNoSnap
@JvmOverloads
constructor(context: Context) : Carousel(context) {

    var itemDecoration: o1_2? = null

    var snapFlag: Boolean = false

    // Returning null turns off the snapping Carousel applies by default, so scrolling stops
    // freely.
    override fun getSnapHelperFactory(): Nothing? {
        return null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
