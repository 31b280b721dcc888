/*
 * Hosts a titled vertical list of Epoxy models. setModels only stores the list, and refresh writes
 * the title and hands the stored models to the controller. Callers therefore set title and models
 * first and then call refresh.
 */
package app.framework.common.ui.rewards.epoxy

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.SimpleEpoxyController
import databinding.MissionDailyGroupLayoutBinding
import model.DailyItem

class MissionDailyGroup(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        MissionDailyGroupLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    lateinit var title: String
    private val controller = object : SimpleEpoxyController() {}
    private var models: List<EpoxyModel<*>> = emptyList()

    var dailyListener: ((dailyItem: DailyItem) -> Unit)? = null
    fun refresh() {
        binding.tvTitle.text = title
        controller.setModels(models)
    }

    fun setModels(models: List<EpoxyModel<*>>) {
        this.models = models
    }

    /**
     * Runs once at construction and binds the recycler to a vertical linear layout and to this
     * group's controller.
     */
    init {
        binding.mRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.mRecyclerView.setController(controller)
    }
}
