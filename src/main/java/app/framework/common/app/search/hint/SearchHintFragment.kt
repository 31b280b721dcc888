/*
 * Shows the search hint page: a row of past search keywords and a five-column grid of recommended
 * books, both fed by RxJava subjects on SearchHintViewModel. ensureSubscribe attaches both streams
 * once per view. The history stream rebuilds keyword chips and copies them into historyList. The
 * recommend stream fills SearchRecommendAdapter, stores searchId and starts exposure timers.
 * SearchHintItemListener reads historyList, mAdapter and searchId back from this fragment, so they
 * must match what is on screen.
 */
package app.framework.common.app.search.hint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.SensorsAnalyticsViewModel
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.tibok.app.R
import app.ui.binding.ItemHistoryBinding
import app.ui.binding.SearchHomeBinding
import org.json.JSONObject
import factory.ViewModelFactory

class SearchHintFragment : BaseFragment<SearchHomeBinding>(),
    ScreenAutoTracker {

    override fun getTrackProperties(): JSONObject {
        // The backslash stops Kotlin string templating, so the property key is literally $title.
        return JSONObject().put("\$title", "search_explore")
    }

    val hintViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(21)).get(SearchHintViewModel::class.java)
    }
    private val saViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(9)).get(SensorsAnalyticsViewModel::class.java)
    }
    val historyList = arrayListOf<String>()
    lateinit var mAdapter: SearchRecommendAdapter
    var searchId = ""

    private val subscriptions = CompositeDisposable()

    companion object {
        // Position passed to every startRecommendShowTimer call, whatever the book's index.
        private const val DEFAULT_POSITION = 0
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SearchHomeBinding {
        return SearchHomeBinding.bind(inflater.inflate(R.layout.search_hint_frag, parent, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.hintList.let {
            it.layoutManager = GridLayoutManager(requireContext(), 5)
            mAdapter = SearchRecommendAdapter()
            it.adapter = mAdapter
            it.clipToPadding = true
            it.addItemDecoration(GenreSpacingDecoration(10))

            mAdapter.onItemClickListener = SearchHintItemListener(this)
        }
        // Touches that reach the root and are not consumed by a child can clear the search box.
        binding.root.setOnTouchListener(SearchHintTouchListener(this))
        binding.historyContainer.setItemClickListener(SearchHintItemListener(this))
        binding.clearAll.setOnClickListener(SearchHintClickListener(this))

        ensureSubscribe()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        // clear() disposes and empties the composite, so size() drops to 0 and ensureSubscribe
        // will subscribe again against the next view's bindings.
        subscriptions.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        hintViewModel.refresh()
        ensureSubscribe()
    }

    fun ensureSubscribe() {
        // Both streams are added together, so a non-zero size means they are already live; this
        // makes the second call from onResume a no-op.
        if (subscriptions.size() > 0) return
        // observeOn moves each emission to the main thread because the block changes views.
        val history = hintViewModel.historySubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { it ->
                historyList.clear()
                historyList.addAll(it)
                binding.historyContainer.removeAllViews()
                if (it.isEmpty()) {
                    binding.historyContainer.isGone = true
                    binding.historyTitle.isGone = true
                    binding.clearAll.isGone = true
                } else {
                    binding.historyTitle.isVisible = true
                    binding.historyContainer.isVisible = true
                    binding.clearAll.isVisible = true
                    it.map { keyword ->
                        val itemBinding =
                            ItemHistoryBinding.bind(layoutInflater.inflate(R.layout.item_history_search,
                                null, false))
                        // Keywords over 20 characters show their first 20 plus an ellipsis, e.g. a
                        // 25-character keyword becomes 23 characters on screen.
                        val text = if (keyword.length > 20) {
                            keyword.replaceRange(20, keyword.length, "...")
                        } else {
                            keyword
                        }
                        itemBinding.itemHistoryWord.text = text
                        // Deletes by the full keyword, not the shortened label.
                        itemBinding.itemHistoryClear.setOnClickListener {
                            hintViewModel.deleteHistory(keyword)
                        }
                        binding.historyContainer.addView(itemBinding.root)
                    }
                }
            }
        val recommend = hintViewModel.recommendSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { term ->
                // Recommendation
                binding.recommendTitle.isGone = term.books.isEmpty()
                binding.recommendTitle.text = term.title
                // Kept as a string so book clicks report the same recommend id as the exposure
                // timers below.
                searchId = term.id.toString()
                mAdapter.setNewData(term.books)
                // Each book's list index fills both position fields of its sensor data, e.g. the
                // third book is sent as 2 and 2.
                term.books.forEachIndexed { index, book ->
                    val itemSensorData = ItemSensorData(
                        book.id.toString(),
                        index,
                        index,
                        recommendId = searchId
                    )
                    saViewModel.startOrCancelBookShowTimer(
                        true,
                        screenUrl,
                        itemSensorData
                    )
                    saViewModel.startRecommendShowTimer(
                        searchId,
                        screenUrl,
                        DEFAULT_POSITION, true
                    )
                }
            }
        subscriptions.addAll(history, recommend)
        addDisposables(history, recommend)
    }
    override fun getScreenUrl(): String = "search_explore"
}
