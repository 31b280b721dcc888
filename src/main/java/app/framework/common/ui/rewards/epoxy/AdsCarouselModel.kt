/*
 * Epoxy model that builds a full-width MissionAdsGroupItem. On bind it hands the view the whole ad
 * list and one callback that receives that list, then calls bindData so the view draws from the
 * current list.
 */
package app.framework.common.ui.rewards.epoxy

import ads.AdConfig
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView

/** The rewarded ads block (MissionAdsGroupItem). */
@EpoxyModelClass
abstract class AdsCarouselModel : EpoxyModelWithView<MissionAdsGroupItem>() {
    @EpoxyAttribute
    lateinit var ads: List<AdConfig>

    /**
     * Not hashed, so a fresh lambda on each build does not rebind the block.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onAdsClick: ((List<AdConfig>) -> Unit)? = null

    /**
     * The id is fixed from the class name, so there is one ads block per page.
     */
    fun defaultId() = id(AdsCarouselModel::class.java.name)

    override fun buildView(parent: ViewGroup) = MissionAdsGroupItem(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: MissionAdsGroupItem) {
        view.list = ads
        view.listener = onAdsClick
        view.bindData()
    }
}
