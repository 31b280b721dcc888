package app.framework.common.app.home.discount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiResult
import api.ErrorState
import api.LoadingState
import api.SuccessState
import app.framework.common.BaseFragment
import app.framework.common.app.feedback.detail.FeedBackDetailViewModelFactory
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.genre.more.RefreshAction
import app.framework.common.app.history.ResultMapper
import app.framework.common.app.payment.BindEmailCompanion
import app.framework.common.widgets.StatusLayoutPresenter
import com.tibok.app.R
import group.deny.app.util.AppUtils
import app.bookshelf.AppHelpers
import io.reactivex.exceptions.c_2
import io.reactivex.internal.operators.observable.k_2
import app.model2.StoreRecommend
import app.ui.binding.MainListScreenBinding

/**
 * Shows one discount's book list: listSubject carries the first page, which replaces the shown
 * books, and moreListSubject carries later pages, which are appended.
 */
class DiscountFragment : BaseFragment<MainListScreenBinding>() {

    /**
     * Falls back to 0 when the fragment has no arguments or no "discount_id" key.
     */
    private val mID by lazy {
        arguments?.getInt("discount_id", 0) ?: 0

    }
    val mViewModel by lazy {
        ViewModelProvider(this, FeedBackDetailViewModelFactory(mID, 1)).get(DiscountViewModel::class.java)
    }

    private lateinit var mStateHelper: StatusLayoutPresenter

    /**
     * Lazy and reads the RecyclerView's layoutManager, so it must first be touched after
     * onViewCreated sets it; earlier, it would hold a detached fallback manager.
     */
    private val loadMoreListener by lazy {
        DiscountLoadMoreListener(this, binding.recyclerView.layoutManager ?: LinearLayoutManager(requireContext()))
    }

    private val controller by lazy {
        DiscountController().apply {
            // Only the book id is used, narrowed to Int.
            setOnBookItemClickedListener { bookId, _, _, _ ->
                // 28 is the mask of the arguments left at their defaults
                BindEmailCompanion.startReader(requireContext(), bookId.toInt(), null, 28)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MainListScreenBinding {
        return MainListScreenBinding.bind(inflater.inflate(R.layout.discount_list_frag, null, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // Must come before line 65, which creates loadMoreListener from this manager.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = controller.adapter
            i(GenreSpacingDecoration(2))
            k(loadMoreListener)
        }
        // Assigned before the subscriptions below, whose callbacks use it.
        mStateHelper = StatusLayoutPresenter(binding.statusLayout)
        mStateHelper.bindLifecycle(viewLifecycleOwner)
        // 2131231358: empty-state drawable
        mStateHelper.setEmptyImageAndDesc(2131231358, getString(R.string.there_is_nothing))
        // Kind 1 re-requests the list; see DiscountClickListener.
        mStateHelper.showErrorWithRetry(getString(R.string.something_went_wrong), DiscountClickListener(this, 1))
        binding.refreshLayout.setOnRefreshListener(RefreshAction(this, 2))
        binding.toolbar.setNavigationOnClickListener(DiscountClickListener(this, 0))

        val listSource = AppHelpers.hide(mViewModel.listSubject.b(), "hide(...)")
        val list: (ApiResult<StoreRecommend?>) -> Unit = { result ->
            when (val state = result.state) {
                LoadingState -> mStateHelper.showLoading()
                SuccessState -> {
                    binding.toolbar.title = result.data?.name
                    binding.refreshLayout.isRefreshing = false
                    // A null book list leaves the current screen state unchanged.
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
                    val msg = c_2.h(requireContext(), state.msg, state.code)
                    // With no books on screen, the full error page is shown; otherwise the list
                    // stays and only a toast appears.
                    if (!controller.hasBooks()) {
                        mStateHelper.setErrorDesc(msg)
                        mStateHelper.showError()
                    } else {
                        toast(msg)
                    }
                }
                else -> Unit
            }
        }
        disposables.d(k_2(listSource, ResultMapper(8, list), io.reactivex.internal.functions.c_2.d).d())

        val moreListSource = AppHelpers.hide(mViewModel.moreListSubject.b(), "hide(...)")
        val moreList: (ApiResult<StoreRecommend?>) -> Unit = { result ->
            loadMoreListener.setIsLoadMore(false)
            when (val state = result.state) {
                SuccessState -> {
                    binding.toolbar.title = result.data?.name
                    binding.refreshLayout.isRefreshing = false
                    result.data?.books?.let { books ->
                        if (books.isEmpty()) {
                            // An empty page means the end: no further load-more requests are made.
                            mStateHelper.showContent()
                            loadMoreListener.setHasMoreData(false)
                            controller.showLoadMoreEnded()
                        } else controller.addBooks(books)
                    }
                }
                is ErrorState -> {
                    binding.refreshLayout.isRefreshing = false
                    val msg = c_2.h(requireContext(), state.msg, state.code)
                    toast(msg)
                    controller.showLoadMoreFailed()
                }
                else -> Unit
            }
        }
        disposables.d(k_2(moreListSource, ResultMapper(9, moreList), io.reactivex.internal.functions.c_2.d).d())
    }

    // Replaces any toast still on screen with the new message
    private fun toast(message: String) {
        val context = requireContext()
        AppUtils.lastToast?.cancel()
        // Uses the application context so the toast does not hold on to the activity.
        val toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        AppUtils.lastToast = toast
        toast?.setText(message)
        AppUtils.lastToast?.show()
    }

}
