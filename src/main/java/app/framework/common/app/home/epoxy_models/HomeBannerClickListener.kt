/*
 * Bridges banner widget callbacks to HomeBannerItem listeners, shifting each reported index by
 * item.positionOffset. Clicks wrap the position by the banner count, so position 7 over 3 banners
 * reports 1 plus the offset; non-Banner data and out-of-range visible indexes are ignored.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import app.ui.widget.OnBannerChildClickListener
import app.ui.widget.OnBannerClickListener
import app.model2.Banner

class HomeBannerClickListener(
    @JvmField val item: HomeBannerItem,
) : OnBannerClickListener, OnBannerChildClickListener {

    override fun onBannerClick(view: View?, position: Int, data: Any?) {
        if (data !is Banner) return
        val index = if (item.banners.isEmpty()) 0 else position % item.banners.size
        item.listener?.invoke(index + item.positionOffset, data)
    }

    /**
     * The banner settled on another page: that banner is now the one shown.
     */
    override fun onChildVisibleChange(index: Int) {
        if (index !in item.banners.indices) return
        item.visibleChangeListener?.invoke(item.banners[index], index + item.positionOffset, true)
    }
}
