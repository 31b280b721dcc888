/*
 * Shows one discount's book list, loads further pages as the user scrolls, and opens the reader
 * when a book is tapped. DiscountViewModel is built through its Factory with the id taken from the
 * fragment arguments, and it pushes results on two streams. listSubject carries first loads and
 * refreshes, which replace the controller's books and drive the page state. moreListSubject
 * carries appended pages. LoadMoreListener asks for the next page when its fetchMoreData is
 * called, and the more-list handler clears its loading flag and records whether more data exists.
 */
package app.framework.common.ui.home.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.BookDetailDismissListener
import app.framework.common.ui.bookdetail.topfans.NavigationClickListener
import app.framework.common.ui.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.framework.common.ui.reader.ReaderActivity
import app.framework.common.widgets.DefaultStateHelper
import com.tibok.app.R
import databinding.DiscountListFragBinding
import errors.errorMessage
import kotlin.reflect.p_2
import resource.ResourceState
import rx.UiSchedulers

class DiscountFragment : BaseFragment<DiscountListFragBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DiscountListFragBinding {
        return DiscountListFragBinding.inflate(inflater)
    }

    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * Built on first use. The click handler converts bookId to Int and returns without opening the
     * reader when it is null, so only the id reaches ReaderActivity.
     */
    private val controller: DiscountController by lazy {
        DiscountController().apply {
            setOnBookItemClickedListener { bookId, categoryTitle, headerId, position ->
                val context = requireContext()
                val id = bookId?.toInt() ?: return@setOnBookItemClickedListener
                ReaderActivity.start(context, id)
            }
        }
    }

    private val mViewModel: DiscountViewModel by lazy {
        val factory = DiscountViewModel.Factory(mID)
        ViewModelProvider(this, factory)[DiscountViewModel::class.java]
    }
    /**
     * Read from the argument key that newInstance writes, and 0 when the arguments or the key are
     * absent. Because it is lazy, it is ready when mViewModel's factory reads it, even though it
     * is declared later.
     */
    private val mID: Int by lazy {
        arguments?.getInt("discount_id", 0) ?: 0
    }

    /**
     * Falls back to a fresh LinearLayoutManager only if the RecyclerView has none. Its first
     * access is in onViewCreated, after the manager is set, so the RecyclerView's own manager is
     * the one used.
     */
    private val loadMoreListener: LoadMoreListener by lazy {
        val layoutManager =
            binding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext())
        LoadMoreListener(this, layoutManager)
    }

    class LoadMoreListener(
        private val fragment: DiscountFragment,
        layoutManager: RecyclerView.LayoutManager
    ) : LoadMoreRecyclerViewScrollListener(layoutManager) {
        /**
         * Marks a load as in progress before requesting the next page. The more-list handler
         * clears the flag on every result, success or error.
         */
        override fun fetchMoreData() {
            setIsLoadMore(true)
            fragment.controller.showLoadMore()
            fragment.mViewModel.requestMoreDiscountList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            recyclerView.run {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = controller.adapter
                addItemDecoration(DiscountItemDecoration())
                addOnScrollListener(loadMoreListener)
            }
        }

        // page state
        mStateHelper = DefaultStateHelper(binding.statusLayout).apply {
            target(viewLifecycleOwner)
            empty(
                R.drawable.bg_empty_view,
                getString(R.string.there_is_nothing)
            )
            error(
                getString(R.string.something_went_wrong),
                NavigationClickListener(this@DiscountFragment, 7)
            )
        }

        // refresh
        binding.run {
            // A refresh goes to the view model, which restarts from the first page. The spinner is
            // cleared in the list handler when that result arrives.
            refreshLayout.setOnRefreshListener { mViewModel.refresh() }
            toolbar.setNavigationOnClickListener(
                BookDetailDismissListener(
                    this@DiscountFragment,
                    5
                )
            )
        }

        // Handles first-load and refresh results. A non-empty list replaces the shown books and
        // re-enables paging, and an empty list shows the empty view. When data or books is null,
        // only the toolbar title and the refresh spinner change.
        val list = mViewModel.listSubject.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext {
                val state = it.state
                if (state == ResourceState.Loading) {
                    mStateHelper.loading()
                } else if (state == ResourceState.Success) {
                    binding.toolbar.title = it.data?.title
                    binding.refreshLayout.isRefreshing = false
                    it.data?.run {
                        books?.run {
                            if (isEmpty()) {
                                mStateHelper.empty()
                            } else {
                                mStateHelper.success()
                                loadMoreListener.setHasMoreData(true)
                                controller.resetLoadMoreState()
                                controller.setBooks(this)
                            }
                        }
                    }
                } else if (state is ResourceState.Error) {
                    binding.refreshLayout.isRefreshing = false
                    val msg = requireContext().errorMessage(state.message, state.code)
                    // A full-page error appears only when no books are shown yet. Otherwise the
                    // listed books stay on screen and the message goes to p_2.m.
                    if (!controller.hasBooks()) {
                        mStateHelper.error(msg)
                        mStateHelper.showError()
                    } else {
                        // 提示
                        p_2.m(requireContext(), msg)
                    }
                }
            }
            .subscribe()
        disposables.addAll(list)

        val moreList = mViewModel.moreListSubject.hide()
            .observeOn(UiSchedulers.mainThread())
            .doOnNext {
                loadMoreListener.setIsLoadMore(false)
                val state = it.state
                if (state == ResourceState.Success) {
                    binding.toolbar.title = it.data?.title
                    binding.refreshLayout.isRefreshing = false

                    val books = it.data?.books
                    if (books != null) {
                        // An empty next page records that no more data exists and shows the end
                        // marker. A non-empty page is appended to the current books.
                        if (books.isEmpty()) {
                            mStateHelper.success()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        } else {
                            // 保存加载的结果
                            controller.addBooks(books)
                        }
                    }
                } else if (state is ResourceState.Error) {
                    binding.refreshLayout.isRefreshing = false
                    val msg = requireContext().errorMessage(state.message, state.code)
                    p_2.m(requireContext(), msg)
                    // The failed marker replaces the load-more footer, and the books already
                    // listed stay.
                    controller.showLoadMoreFailed()
                }
            }
            .subscribe()
        disposables.addAll(moreList)
    }

    companion object {
        const val defaultPage = 0

        /**
         * Stores the id under the same key that mID reads.
         */
        fun newInstance(discountId: Int): DiscountFragment =
            DiscountFragment().apply { arguments = Bundle().apply { putInt("discount_id", discountId) } }
    }

}
