/*
 * Shows a paged list of unlocked purchase records with pull-to-refresh, load-more on scroll, and
 * empty, loading and error states. Every request goes through the view model's requestCostBook
 * with an offset. A refresh passes 0, while load-more and the error retry pass the adapter's
 * current item count. Results come back through the view model's BehaviorSubject, observed on the
 * main thread. The subscriber then uses the refresh flag and the page contents to decide whether
 * to replace the list, append to it, end paging or show the empty state.
 */
package app.framework.common.ui.subscribe.record

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.subscribe.chaptersub.SubscribeChapterActivity
import app.framework.common.widgets.DefaultStateHelper
import bc.CostBook
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import helper.Delays
import decoration.SpaceItemDecoration
import schedulers.UiSchedulers
import resource.ResourceState
import org.json.JSONObject
import app.ui.binding.SubscribeRecordBinding
import util.dpToPx

class SubscribeRecordFragment : BaseFragment<SubscribeRecordBinding>(), ScreenAutoTracker {

    /**
     * Scoped to this fragment, so the view model survives configuration changes, and its first
     * request, started in its init, is made only once.
     */
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            SubscribeRecordViewModel.Factory()
        )[SubscribeRecordViewModel::class.java]
    }

    private val mAdapter by lazy { SubscribeRecordAdapter() }

    /**
     * Assigned in onViewCreated and must not be touched before that.
     */
    private lateinit var mStateHelper: DefaultStateHelper

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SubscribeRecordBinding =
        SubscribeRecordBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!! as SubscribeRecordBinding
        binding.toolbar.setTitle(getString(R.string.my_unlocked_title))
        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        val itemDecoration =
            SpaceItemDecoration(
                8f.dpToPx().toInt(),
                16f.dpToPx().toInt()
            )
        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.adapter = mAdapter
        binding.refreshLayout.setScollUpChild(binding.recyclerView)
        mStateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycleOwner(viewLifecycleOwner)
            setEmptyState(
                2131231513,
                getString(R.string.there_is_nothing)
            )
            setErrorState(
                getString(R.string.something_went_wrong)
            ) { mViewModel.requestCostBook(mAdapter.data.size) }
        }

        mAdapter.apply {
            bindToRecyclerView(binding.recyclerView)
            disableLoadMoreIfNotFullPage()
            binding.recyclerView.addOnScrollListener(
                HapticScrollListener(
                    this@SubscribeRecordFragment
                )
            )
            // Only the detail view registered in the adapter triggers this, and it opens the
            // chapter list for that row's book.
            setOnItemChildClickListener { _, _, position ->
                val item = mAdapter.getItem(position)
                if (item is CostBook) {
                    SubscribeChapterActivity.launch(
                        this@SubscribeRecordFragment.requireContext(),
                        item.bookId
                    )
                }
            }
            // The offset is the number of rows already shown, so with 20 rows loaded the next
            // request starts at offset 20.
            setOnLoadMoreListener({ mViewModel.requestCostBook(mAdapter.data.size) }, binding.recyclerView)
        }

        binding.refreshLayout.setOnRefreshListener {
            mViewModel.requestCostBook(0)
        }

        val subject = mViewModel.costBookSubject
        // hide() exposes only the Observable side. Because the subject replays its latest value,
        // subscribing here also delivers the state of the request the view model started on
        // creation.
        val costBook = subject.hide()
            .observeOn(UiSchedulers.mainThread())
            .subscribe { resource ->
                val state = resource.state
                val data = resource.data
                when (state) {
                    ResourceState.Loading -> {
                        // Only a pull-to-refresh shows the full loading state, while load-more
                        // keeps the list visible.
                        if (binding.refreshLayout.isRefreshing) {
                            mStateHelper.showLoading()
                        }
                    }
                    ResourceState.Success -> {
                        if (data != null) {
                            mAdapter.loadMoreComplete()
                            // An empty page with no rows yet means there is nothing at all and the
                            // empty state is shown. An empty page with rows already present means
                            // paging has reached its end.
                            if (data.isEmpty()) {
                                if (mAdapter.data.size == DEFAULT_ARG) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mStateHelper.showContent()
                                // The refresh flag tells the two callers apart: a refresh replaces
                                // the list and a load-more appends to it.
                                if (binding.refreshLayout.isRefreshing) {
                                    mAdapter.setNewData(data)
                                } else {
                                    mAdapter.addData(data)
                                }
                            }
                        } else {
                            // A success with null data also ends paging.
                            mAdapter.loadMoreEnd()
                        }
                        // Cleared here so that a later Loading counts as a load-more unless the
                        // user pulls again.
                        binding.refreshLayout.isRefreshing = false
                    }
                    else -> {
                        when (state) {
                            is ResourceState.Error -> {
                                // Errors from the view model carry code -1 and the throwable's
                                // message, and the error screen offers the retry set up above.
                                val message = Delays.errorMessage(requireContext(), state.desc, state.code)
                                mStateHelper.setErrorMessage(message)
                                mStateHelper.showError()
                                mAdapter.loadMoreFail()
                                binding.refreshLayout.isRefreshing = false
                            }
                            else -> {}
                        }
                    }
                }
            }
        disposables.add(costBook)
    }

    override fun getTrackProperties(): JSONObject = JSONObject().apply {
        // The dollar sign is escaped so Kotlin does not read it as a string template.
        put("\$title", "unlocked")
    }

    override fun getScreenUrl(): String = "unlocked"

    companion object {
        const val DEFAULT_ARG = 0
    }
}
