/*
 * Epoxy row on the shared entry layout that shows the activity-center label and passes taps to an
 * optional callback.
 */
package app.framework.common.ui.rewards.epoxy

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.MissionEntryItemBinding

/** The row that leads to the activity center. */
@EpoxyModelClass(layout = R.layout.mission_entry_item)
abstract class ActiveCenterModel : ViewBindingEpoxyModelWithHolder<MissionEntryItemBinding>() {
    /**
     * With DoNotHash, a new lambda on each model build does not count as a change, so the row is
     * not rebound for it.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onActiveCenterClick: (() -> Unit)? = null

    /**
     * The id is fixed from the class name, so the page can hold only one such row.
     */
    fun defaultId() = id(ActiveCenterModel::class.java.name)

    override fun MissionEntryItemBinding.bind() {
        root.setText(R.string.mission_activity_center)
        root.setOnClickListener { onActiveCenterClick?.invoke() }
    }
}
