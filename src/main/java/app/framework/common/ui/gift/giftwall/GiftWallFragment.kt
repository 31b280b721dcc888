/*
 * Shows a book's gift wall with paging. The view model emits pages of rewards and a page state as
 * two separate streams. From them, the fragment appends or replaces rows and drives either the
 * load-more footer or the full-screen state helper.
 */
package app.framework.common.ui.gift.giftwall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.payment.log.PageState
import app.framework.common.ui.bookdetail.BookDetailDismissListener
import app.framework.common.widgets.DefaultStateHelper
import com.tibok.app.R
import databinding.GiftWallFragBinding
import io.reactivex.android.schedulers.AndroidSchedulers

/** The gifts readers sent to a book, newest first, a page at a time. */
class GiftWallFragment : BaseFragment<GiftWallFragBinding>() {
    companion object {
        /**
         * Stores the id as a string; bookId parses it back, and anything non-numeric reads as 0.
         */
        fun newInstance(bookId: String) = GiftWallFragment().apply { arguments = bundleOf("book_id" to bookId) }
    }

    private val bookId by lazy { arguments?.getString("book_id")?.toIntOrNull() ?: 0 }
    private val viewModel by lazy {
        ViewModelProvider(this, GiftWallViewModel.GiftWallViewModelFactory(bookId))[GiftWallViewModel::class.java]
    }
    private val adapter = GiftWallAdapter()
    private lateinit var stateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GiftWallFragBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener(BookDetailDismissListener(this, 0))
        binding.giftWallList.layoutManager = LinearLayoutManager(requireContext())
        binding.giftWallList.adapter = adapter
        // The next page starts after the rows shown.
        adapter.setOnLoadMoreListener({ viewModel.requestBookRewardList(adapter.data.size) }, binding.giftWallList)
        stateHelper = DefaultStateHelper(binding.giftWallStatus).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyState(R.drawable.img_state_empty, getString(R.string.there_is_nothing))
            // A retry starts over at offset 0, so its page replaces the list rather than extending
            // it.
            setErrorState(getString(R.string.something_went_wrong)) { viewModel.requestBookRewardList(0) }
        }
        disposables.add(viewModel.bookRewards.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            // While a load-more is running, the new page is appended; otherwise it replaces the
            // list, as after a retry. loadMoreComplete then lets the next scroll to the end ask
            // again.
            if (adapter.isLoading) adapter.addData(it) else adapter.setNewData(it)
            adapter.loadMoreComplete()
        })
        disposables.add(viewModel.pageState.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it) {
                PageState.COMPLETE -> stateHelper.showContent()
                // EMPTY and ERROR depend on how many rows are shown. With none, the whole page
                // shows the empty or error state; with some, only the footer reports the end of
                // the list or a failed page.
                PageState.EMPTY -> if (adapter.data.isEmpty()) stateHelper.showEmpty() else adapter.loadMoreEnd()
                PageState.ERROR -> if (adapter.data.isEmpty()) stateHelper.showError() else adapter.loadMoreFail()
                else -> stateHelper.showLoading()
            }
        })
    }
}
