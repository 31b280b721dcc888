/*
 * Epoxy model that builds a full-width MissionAdItem in code. On bind it gives the view one ad and
 * the click callback, then asks it to redraw. On unbind it clears the view's timer listener, so a
 * recycled view stops counting down for the previous ad.
 */
package app.framework.common.ui.rewards.epoxy

import ads.AdConfig
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView

/** One rewarded ad (MissionAdItem); its countdown stops when the row is recycled. */
@EpoxyModelClass
abstract class AdItemModel : EpoxyModelWithView<MissionAdItem>() {
    @EpoxyAttribute
    lateinit var ad: AdConfig

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onAdClick: ((AdConfig) -> Unit)? = null

    override fun buildView(parent: ViewGroup) = MissionAdItem(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: MissionAdItem) {
        view.ad = ad
        view.adClickedListener = onAdClick
        // Runs after both fields are set, so the redraw reads the new ad.
        view.updateView()
    }

    override fun unbind(view: MissionAdItem) {
        view.clearTimerListener()
    }
}
