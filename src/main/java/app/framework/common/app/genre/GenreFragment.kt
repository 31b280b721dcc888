/*
 * Shows the genre screen: a horizontal bar of group titles above a two-column genre grid, with
 * loading, empty and error states, pull-to-refresh and a search button. Emissions from the view
 * model's subject drive the screen, and on success one list feeds both the top bar and the grid
 * controller. Tapping a top item scrolls the grid to that group's title through scrollToPosition.
 * Scrolling the grid selects the top item for the group of the first visible child, using the
 * controller's maps. shouldSyncTop, pendingScroll and pendingPosition carry state between the tap
 * handler, scrollToPosition and the scroll listener.
 */
package app.framework.common.app.genre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.app.genre.more.GenreMoreActivity
import app.framework.common.app.search.SearchActivity
import app.util.ViewFinder
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyRecyclerView
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import app.ui.binding.GenrePageBinding
import factory.ViewModelFactory
import group.deny.app.analytics.SensorsAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import org.json.JSONException
import org.json.JSONObject
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import result.ErrorState
import result.LoadingState
import result.SuccessState

class GenreFragment : BaseFragment<GenrePageBinding>(), ScreenAutoTracker {

    val viewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(6)).get(GenreViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated before the subject is subscribed, so the observer can use it
     * safely.
     */
    lateinit var mStateHelper: StatusLayoutPresenter

    private val controller: GenreController by lazy {
        GenreController().apply {
            setOnGenreItemClickedListener { item ->
                GenreMoreActivity.start(
                    requireContext(),
                    item.name,
                    item.id.toString()
                )
                SensorsAnalytics.trackViewGenres(item.id.toString())
            }
        }
    }

    private val topController: GenreTopController by lazy {
        // 上面滚动条
        GenreTopController().apply {
            setOnGenreItemClickedListener { index ->
                setSelect(index)
                // Only the next onScrolled call is skipped, because the listener resets the flag
                // at once. Later frames of the smooth scroll select by the first visible child
                // again.
                shouldSyncTop = false
                // An unknown group index falls back to position 0, the first title.
                val target = controller.topMap[index] ?: 0
                scrollToPosition(this@GenreFragment, binding.pageList, target)
            }
        }
    }

    private var shouldSyncTop = true   // 滚动时是否能设置 Top Genre
    /**
     * Set by scrollToPosition when the target is below the visible range. The scroll listener
     * finishes the move once the target is on screen.
     */
    private var  pendingScroll = false
    private  var pendingPosition = 0

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): GenrePageBinding {
        return GenrePageBinding.bind(inflater.inflate(R.layout.new_genre_frag, parent, false))
    }

    override fun getScreenUrl(): String {
        return "genres"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "genres")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.title = getString(R.string.main_nav_genres)

        // Top 列表
        binding.topList.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL, false
            )
            adapter = topController.adapter
        }

        // 主列表
        val layoutManager = GridLayoutManager(requireContext(), 2)
        // The controller's lookup applies each model's override, so titles take both spans and
        // genres take one.
        layoutManager.spanSizeLookup = controller.spanSizeLookup
        binding.pageList.apply {
            this.layoutManager = layoutManager
            this.adapter = controller.adapter
            addItemDecoration(GenreSpacingDecoration(0))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!shouldSyncTop) {
                        shouldSyncTop = true // reset 标记
                        return
                    }
                    val last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
                    // After smoothScrollToPosition brings the target into view, smoothScrollBy
                    // with the target's top moves it to the top edge. For example, pendingPosition
                    // 12 with first child 9 gives offset 3, the fourth child.
                    if (pendingScroll && pendingPosition <= last) {
                        val top = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                        val offset = pendingPosition - top
                        if (offset in 0..(recyclerView.childCount - 1)) {
                            val topView = recyclerView.getChildAt(offset)
                            recyclerView.smoothScrollBy(0, topView.top)
                            pendingScroll = false
                        }
                    }

                    // The top item follows the group of the first child. Without a mapping the
                    // selection is left unchanged.
                    val first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
                    // Both titles and genres are keys in topMap2, so any first visible model maps
                    // to its group.
                    val lastOffset = controller.topMap2[first] ?: -1
                    if (lastOffset != -1) {
                        topController.setSelect(lastOffset)
                    }
                }
            })
        }

        val stateHelper = StatusLayoutPresenter(binding.pageState).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), GenreClickListener(this@GenreFragment, 1))
        }
        mStateHelper = stateHelper

        // Each pull asks for the list again. The spinner is stopped by the subject observer on its
        // next emission, not here.
        binding.pageRefresh.refreshes()
            .doOnNext { viewModel.requestGenreList() }
            .subscribe()
            .addTo(disposables)

        binding.searchImage.clicks()
            .subscribe { SearchActivity.start(requireContext()) }
            .addTo(disposables)

        binding.toolbar.setNavigationOnClickListener(
            GenreClickListener(
                this, 0
            )
        )

        // Emissions are observed on the main thread because every branch touches views.
        viewModel.subject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {

            binding.pageRefresh.isRefreshing = false
            when(val loadState = it.state) {
                LoadingState -> {
                    mStateHelper.showLoading()
                }
                SuccessState -> {
                    val data = it.data
                    // Null data or an empty group list counts as empty, and the controllers keep
                    // whatever data they had before.
                    if (data != null && data.list.isNotEmpty()) {
                        topController.setData(data.list)
                        controller.setData(data)
                        mStateHelper.showContent()
                    } else {
                        mStateHelper.showEmpty()
                    }
                }
                is ErrorState -> {
                    // The shown message is built from the error's description and code.
                    val msg = ViewFinder.errorMessage(requireContext(), loadState.desc, loadState.code)
                    mStateHelper.setErrorDesc(msg)
                    mStateHelper.showError()
                }
                else -> {}
            }

        }.subscribe().addTo(disposables)

    }
    companion object {
        /**
         * Compares pos with the layout positions of the first and last attached children. With
         * 5..10 visible, pos 3 uses smoothScrollToPosition. Pos 7 gives offset 2, and scrolling by
         * that child's top puts it at the top edge. Pos 14 uses smoothScrollToPosition and records
         * a pending scroll, which the scroll listener later aligns.
         */
        fun scrollToPosition(fragment: GenreFragment, recyclerView: EpoxyRecyclerView, pos: Int) {
            val top = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0))
            val last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1))
            if (pos < top) {
                recyclerView.smoothScrollToPosition(pos)
            } else if (pos <= last) {
                val offset = pos - top
                // This keeps getChildAt within the attached children when positions and child
                // indexes do not line up.
                if (offset in 0..(recyclerView.childCount - 1)) {
                    val targetView = recyclerView.getChildAt(offset)
                    val offsetTop = targetView.top
                    recyclerView.smoothScrollBy(0, offsetTop)
                }
            } else {
                recyclerView.smoothScrollToPosition(pos)
                fragment.pendingPosition = pos
                fragment.pendingScroll = true
            }
        }
    }
}
