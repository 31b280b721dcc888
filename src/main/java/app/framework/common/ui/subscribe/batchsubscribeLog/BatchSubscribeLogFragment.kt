/*
 * Shows the chapter subscribe records of one batch of one book as a paged list that can be pulled
 * to refresh. The ViewModel fetches the first page when it is created. A pull, a retry and the
 * adapter's load-more each call listBatchSubscribeDetail, and every result comes back through
 * detailSubject on the main thread. Whether the refresh layout is spinning when a result arrives
 * decides whether the rows replace the list or are appended. So isRefreshing must be set before a
 * first-page reload and cleared after each success or error.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.ResourceState
import databinding.BatchSubscribeLogBinding
import decoration.SpaceItemDecoration
import util.WindowHelper
import util.DimenHelper
import errors.getErrorMessage
import com.tibok.app.R

class BatchSubscribeLogFragment : BaseFragment<BatchSubscribeLogBinding>() {
    /**
     * Both ids fall back to 0 when the argument is absent, and they are read only once, when the
     * ViewModel is first built.
     */
    private val mBookId by lazy { arguments?.getInt("book_id") ?: 0 }
    private val mId by lazy { arguments?.getInt("batch_id") ?: 0 }
    private val mViewModel by lazy {
        ViewModelProvider(
            this,
            BatchSubscribeLogViewModel.Factory(mBookId, mId)
        )[BatchSubscribeLogViewModel::class.java]
    }
    private val mAdapter by lazy {
        BatchSubscribeLogAdapter()
    }

    /**
     * Assigned in onViewCreated before the subscription that uses it.
     */
    private lateinit var mStateHelper: DefaultStateHelper
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        BatchSubscribeLogBinding.inflate(inflater, parent, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activityWindow = requireActivity().window
        WindowHelper.setup(activityWindow)
        binding.toolbar.title = getString(R.string.my_unlocked_title)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                DimenHelper.dpToPx(8f).toInt(),
                DimenHelper.dpToPx(16f).toInt()
            )
        )
        binding.recyclerView.adapter = mAdapter
        binding.refreshLayout.setScollUpChild(binding.recyclerView)
        mStateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            setupError(
                getString(R.string.something_went_wrong)
            ) { _, _ ->
                // A retry reloads the first page in place of the rows shown, as a refresh does.
                binding.refreshLayout.isRefreshing = true
                mViewModel.listBatchSubscribeDetail(0)
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        mAdapter.bindToRecyclerView(binding.recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()

        binding.refreshLayout.setOnRefreshListener {
            mViewModel.listBatchSubscribeDetail(0)
        }
        mAdapter.setOnLoadMoreListener(
            {  mViewModel.listBatchSubscribeDetail(mAdapter.data.size) },
            binding.recyclerView
        )
        // detailSubject is a BehaviorSubject, so this subscription first receives the latest state
        // at once.
        disposables.add(mViewModel.detailSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (val state = it.state) {
                    ResourceState.LoadingState2 -> {
                        // Loading is shown only during a pull or a retry, while the first load and
                        // load-more keep the current content.
                        if (binding.refreshLayout.isRefreshing) {
                            mStateHelper.showLoading()
                        }
                    }
                    ResourceState.Success -> {
                        val data = it.data
                        if (data != null) {
                            mAdapter.loadMoreComplete()
                            // An empty page means the whole list is empty when no rows are shown
                            // yet, and otherwise that paging has reached its end.
                            if (data.isEmpty()) {
                                if (mAdapter.data.size == 0) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mStateHelper.showContent()
                                // A refresh replaces the rows, while any other page, including the
                                // first one loaded on creation, is appended.
                                if (binding.refreshLayout.isRefreshing) {
                                    mAdapter.setNewData(data)
                                } else {
                                    mAdapter.addData(data)
                                }
                            }
                        } else {
                            // A success that carries no data is treated as the end of paging.
                            mAdapter.loadMoreEnd()
                        }
                        binding.refreshLayout.isRefreshing = false
                    }
                    is ResourceState.Error -> {
                        // The message and code come from the ViewModel, which uses code 90000 for
                        // every failure.
                        mStateHelper.setErrorMessage(getErrorMessage(requireContext(), state.message, state.code))
                        mStateHelper.showError()
                        mAdapter.loadMoreFail()
                        binding.refreshLayout.isRefreshing = false
                    }
                    else -> {
                    }
                }
            }
        )
    }


}
