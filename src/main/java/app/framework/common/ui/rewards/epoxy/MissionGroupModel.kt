/*
 * Epoxy model for a titled group that holds its own child models. Bind passes the title and the
 * children to a MissionDailyGroup, which then refreshes.
 */
package app.framework.common.ui.rewards.epoxy

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithView

/** A titled group of task rows (MissionDailyGroup). */
@EpoxyModelClass
abstract class MissionGroupModel : EpoxyModelWithView<MissionDailyGroup>() {
    @EpoxyAttribute
    lateinit var title: String

    /**
     * The child models shown inside the group. Because they are hashed, a changed list rebinds the
     * group.
     */
    @EpoxyAttribute
    lateinit var models: List<EpoxyModel<*>>

    override fun buildView(parent: ViewGroup) = MissionDailyGroup(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: MissionDailyGroup) {
        view.title = title
        view.setModels(models)
        // Called after setModels, so the group draws the new children.
        view.refresh()
    }
}
