/*
 * Shows the books of one discount block as a list with pull-to-refresh, retry and paging. The view
 * model starts loading when it is created and publishes first-page and later-page results on two
 * subjects. onViewCreated sets up the views, then subscribes to both subjects on the main thread.
 * First pages drive the status layout and replace the list, while later pages append to it or mark
 * its end.
 */
package app.framework.common.app.home.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import result.ApiResult
import result.ErrorState
import result.LoadingState
import result.SuccessState
import app.framework.common.BaseFragment
import app.framework.common.app.feedback.detail.FeedBackDetailViewModelFactory
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.genre.more.RefreshAction
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.StatusLayoutPresenter
import app.util.ViewFinder
import com.tibok.app.R
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model2.StoreRecommend
import app.ui.binding.MainListScreenBinding

class DiscountFragment : BaseFragment<MainListScreenBinding>() {

    /**
     * Read once, on first use; a missing arguments bundle or key gives 0.
     */
    private val mID by lazy {
        arguments?.getInt("discount_id", 0) ?: 0

    }
    /**
     * Kept as a Lazy rather than a delegate so that DiscountClickListener can reach it through
     * value. The first access creates the view model, whose init starts loading the first page.
     */
    val viewModel = lazy {
        ViewModelProvider(this, FeedBackDetailViewModelFactory(mID, 1)).get(DiscountViewModel::class.java)
    }

    private lateinit var mStateHelper: StatusLayoutPresenter

    /**
     * First read while the recycler view is being set up, after its layout manager has been
     * assigned, so it gets that LinearLayoutManager; the fallback is used only when none is set.
     */
    val loadMoreListener = lazy {
        DiscountLoadMoreListener(this, binding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext()))
    }

    /**
     * A tapped book is opened in the reader by its id alone; the other callback arguments are
     * ignored.
     */
    val controller by lazy {
        DiscountController().apply {
            setOnBookItemClickedListener { book, _, _, _ ->
                ReaderActivity.open(requireContext(), book.id, null)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainListScreenBinding {
        return MainListScreenBinding.bind(inflater.inflate(R.layout.discount_list_frag, null, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            addItemDecoration(GenreSpacingDecoration(2))
            addOnScrollListener(loadMoreListener.value)
        }
        // Set up before the subscriptions below, because their handlers call it.
        mStateHelper = StatusLayoutPresenter(binding.statusLayout)
        mStateHelper.bindLifecycle(viewLifecycleOwner)
        // 2131231358: empty-state drawable
        mStateHelper.setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
        mStateHelper.showErrorWithRetry(getString(R.string.something_went_wrong), DiscountClickListener(this, 1))
        binding.refreshLayout.setOnRefreshListener(RefreshAction(this, 2))
        binding.toolbar.setNavigationOnClickListener(DiscountClickListener(this, 0))

        // listSubject is a BehaviorSubject, so a new subscription, such as one made after the view
        // is recreated, immediately receives the latest first-page result.
        val listSource = viewModel.value.listSubject.hide().observeOn(AndroidSchedulers.mainThread())
        val list: (ApiResult<StoreRecommend?>) -> Unit = { result ->
            when (val state = result.state) {
                LoadingState -> mStateHelper.showLoading()
                SuccessState -> {
                    binding.toolbar.title = result.data?.name
                    binding.refreshLayout.isRefreshing = false
                    // When data or its books are null, the status layout and the list stay as they
                    // were. An empty list shows the empty state without calling setBooks.
                    result.data?.books?.let { books ->
                        if (books.isEmpty()) {
                            mStateHelper.showEmpty()
                        } else {
                            mStateHelper.showContent()
                            controller.setBooks(books)
                        }
                    }
                }
                is ErrorState -> {
                    binding.refreshLayout.isRefreshing = false
                    val msg = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                    // When books are already listed, a failure (for example on pull-to-refresh)
                    // only shows a toast, so the list stays visible. When no books are listed, the
                    // error state with its retry button is shown.
                    if (!controller.hasBooks()) {
                        mStateHelper.setErrorDesc(msg)
                        mStateHelper.showError()
                    } else {
                        AppUtils.showToast(requireContext(), msg)
                    }
                }
                else -> Unit
            }
        }
        disposables.add(listSource.subscribe(list))

        val moreListSource = viewModel.value.moreListSubject.hide().observeOn(AndroidSchedulers.mainThread())
        // Every later-page result first clears the load-more flag on the scroll listener, before
        // the state is handled.
        val moreList: (ApiResult<StoreRecommend?>) -> Unit = { result ->
            loadMoreListener.value.setIsLoadMore(false)
            when (val state = result.state) {
                SuccessState -> {
                    binding.toolbar.title = result.data?.name
                    binding.refreshLayout.isRefreshing = false
                    result.data?.books?.let { books ->
                        if (books.isEmpty()) {
                            // An empty later page means the block is used up, so more-data is
                            // switched off on the scroll listener and the controller is told
                            // loading has ended.
                            mStateHelper.showContent()
                            loadMoreListener.value.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        } else controller.addBooks(books)
                    }
                }
                is ErrorState -> {
                    binding.refreshLayout.isRefreshing = false
                    val msg = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                    AppUtils.showToast(requireContext(), msg)
                    controller.showLoadMoreFailed()
                }
                else -> Unit
            }
        }
        disposables.add(moreListSource.subscribe(moreList))
    }

    // Replaces any toast still on screen with the new message
    private fun toast(message: String) {
        AppUtils.showToast(requireContext(), message)
    }

    companion object {
        /** The list of one discount block (argument "discount_id"). */
        @JvmStatic
        fun newInstance(discountId: Int): DiscountFragment =
            DiscountFragment().apply { arguments = Bundle().apply { putInt("discount_id", discountId) } }
    }
}
