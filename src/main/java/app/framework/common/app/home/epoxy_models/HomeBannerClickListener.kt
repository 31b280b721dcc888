package app.framework.common.app.home.epoxy_models

import android.view.View
import app.ui.widget.OnBannerChildClickListener
import app.ui.widget.OnBannerClickListener
import app.model2.Banner

class HomeBannerClickListener(
    @JvmField val item: HomeBannerItem,
) : OnBannerClickListener, OnBannerChildClickListener {

    override fun onBannerClick(view: View, position: Int, data: Any) {
        if (data !is Banner) return
        // The position wraps modulo the banner count: position 7 with 3 banners gives index 1. An
        // empty list gives 0 to avoid division by zero.
        val index = if (item.banners.isEmpty()) 0 else position % item.banners.size
        item.visibleChangeListener?.invoke(index + item.positionOffset, data)
    }
}
