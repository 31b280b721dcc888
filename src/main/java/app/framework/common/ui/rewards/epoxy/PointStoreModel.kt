/*
 * Epoxy row on the shared entry layout that leads to the points store, labeled from a DailyItem.
 */
package app.framework.common.ui.rewards.epoxy

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R
import databinding.MissionEntryItemBinding
import model.DailyItem

/** The row that leads to the points store, named by its task. */
@EpoxyModelClass(layout = R.layout.mission_entry_item)
abstract class PointStoreModel : ViewBindingEpoxyModelWithHolder<MissionEntryItemBinding>() {
    @EpoxyAttribute
    lateinit var store: DailyItem

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onStoreClick: (() -> Unit)? = null

    /**
     * The id is fixed from the class name, so the page holds one store row.
     */
    fun defaultId() = id(PointStoreModel::class.java.name)

    override fun MissionEntryItemBinding.bind() {
        // An empty title falls back to the built-in store string: title "" shows
        // mission_points_store, while any non-empty title shows as is.
        root.text = store.title.ifEmpty { root.context.getString(R.string.mission_points_store) }
        root.setOnClickListener { onStoreClick?.invoke() }
    }
}
