/*
 * Fragment listing other books by the same author. It builds a ViewModel from the book id and flag
 * in its arguments and subscribes to the ViewModel's state subject on the main thread. Each
 * emitted state is turned into loading, empty, content or error views on a shared state helper,
 * and the state also drives the adapter's paging. The subscription is tied to the view and cleared
 * when the view is destroyed.
 */
package app.framework.common.ui.reader_group.sameauthor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailDismissListener
import app.framework.common.ui.bookdetail.topfans.NavigationClickListener
import app.framework.common.ui.exclusive.RefreshListener
import app.framework.common.widgets.DefaultStateHelper
import com.tibok.app.R
import helper.Delays
import schedulers.SchedulerProvider
import resource.ResourceState
import app.ui.binding.SameAuthorListFragmentBinding

class SameAuthorFragment : BaseFragment<SameAuthorListFragmentBinding>() {
    /**
     * Falls back to an empty string when the argument is absent.
     */
    private val mBookId: String by lazy {
        arguments?.getString(SameAuthorActivity.EXTRA_BOOK_ID).orEmpty()
    }
    private val mIsGetCurrentBook: Int by lazy {
        arguments?.getInt(SameAuthorActivity.EXTRA_IS_GET_CURRENT_BOOK, 0) ?: 0
    }

    private lateinit var mStateHelper: DefaultStateHelper

    private val mAdapter: SameAuthorAdapter by lazy {
        SameAuthorAdapter()
    }

    /**
     * Created on first use in `onViewCreated`. `ViewModelProvider` hands back the same instance
     * after a configuration change, so the request in its `init` is not repeated.
     */
    private val mViewModel: SameAuthorViewModel by lazy {
        return@lazy ViewModelProvider(
            this,
            SameAuthorViewModel.Factory(mBookId.toInt(), mIsGetCurrentBook)
        ).get(SameAuthorViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SameAuthorListFragmentBinding {
        // Inflated with no parent; attaching it is left to the base class.
        return SameAuthorListFragmentBinding.inflate(inflater, null, false)
    }

    override fun onDestroyView() {
        // Cleared before `super` so the state subscription stops with the view. On a new view, the
        // BehaviorSubject replays the latest state to the fresh subscription.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding as SameAuthorListFragmentBinding
        binding.toolbar.title = getString(R.string.written_by_same_author)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        // Bound to the view lifecycle rather than the fragment lifecycle, matching the
        // subscription's lifetime.
        mStateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycleOwner(viewLifecycleOwner)
            setEmptyState(2131231513, "There is Nothing.")
            setErrorState("Something went wrong", NavigationClickListener(this@SameAuthorFragment, 15))
        }
        binding.recyclerView.addOnItemTouchListener(SameAuthorListListener(this))
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this, 2))
        binding.toolbar.setNavigationOnClickListener(BookDetailDismissListener(this, 17))

        // Convert state to view.
        val list = mViewModel.booksSubject.hide()
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { state ->
                val status = state.state
                if (status == ResourceState.LoadingFull) {
                    mStateHelper.showLoading()
                } else if (status == ResourceState.Empty) {
                    // Empty with rows already present keeps the current rows visible. In both
                    // cases load-more is ended.
                    if (mAdapter.data.size == 0) {
                        mStateHelper.showEmpty()
                    } else {
                        mStateHelper.showContent()
                    }
                    mAdapter.loadMoreEnd()
                } else if (status == ResourceState.Success) {
                    val data = state.data
                    if (data != null) {
                        // While a load-more is running, the page is appended; otherwise the list
                        // is replaced, as on the first load or a refresh.
                        if (mAdapter.isLoading) {
                            mAdapter.addData(data)
                        } else {
                            mAdapter.setNewData(data)
                        }
                        binding.swipeRefresh.isRefreshing = false
                        mAdapter.loadMoreComplete()
                        mStateHelper.showContent()
                    } else {
                        // Success with null data is treated like an empty result.
                        mStateHelper.showEmpty()
                    }
                } else if (status is ResourceState.Error) {
                    binding.swipeRefresh.isRefreshing = false
                    val message = Delays.errorMessage(requireContext(), status.message, status.code)
                    // The full-screen error appears only when there is nothing to show. With
                    // existing rows, only load-more is stopped.
                    if (mAdapter.data.isEmpty()) {
                        mStateHelper.setErrorText(message)
                        mStateHelper.showError()
                    } else {
                        mAdapter.loadMoreEnd()
                    }
                }
            }
            .subscribe()
        // Registered so that `onDestroyView` disposes it.
        disposables.add(list)
    }
}
