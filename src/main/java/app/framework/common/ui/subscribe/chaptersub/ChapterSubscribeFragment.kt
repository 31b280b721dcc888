/*
 * Lists one book's unlocked-chapter records page by page and opens a detail dialog for a chosen
 * record. The ViewModel is the only source of data: pull-to-refresh, the error retry and load-more
 * all call requestChapterSubscribeData. A single subscription to resultSubject applies each
 * Loading, Success or Error state to the adapter, the state helper and the refresh layout. Whether
 * a result replaces or extends the list depends on whether the refresh layout is refreshing when
 * that result arrives.
 */
package app.framework.common.ui.subscribe.chaptersub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.widgets.DefaultStateHelper
import com.tibok.app.R
import databinding.FragmentChapterSubscribeBinding
import decoration.SpaceItemDecoration
import helper.Delays
import io.reactivex.android.schedulers.AndroidSchedulers
import resource.ResourceState
import utils.LollipopStatusBar
import utils.dp2px

class ChapterSubscribeFragment : BaseFragment<FragmentChapterSubscribeBinding>() {

    /**
     * Falls back to 0 when the fragment was created without arguments.
     */
    private val mBookId: Int by lazy { arguments?.getInt("book_id") ?: 0 }
    /**
     * Built through the factory so the ViewModel receives the book id; ViewModelProvider keeps the
     * same instance across configuration changes, so its first request is not repeated.
     */
    private val mViewModel: ChapterSubscribeViewModel by lazy {
        ViewModelProvider(this, ChapterSubscribeViewModel.ViewModelFactory(mBookId))
            .get(ChapterSubscribeViewModel::class.java)
    }
    lateinit var mStateHelper: DefaultStateHelper
    private val mAdapter by lazy {
        ChapterSubscribeAdapter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentChapterSubscribeBinding.inflate(inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LollipopStatusBar.setup(requireActivity().window)

        mBinding.txtTitle.setTitle(getString(R.string.my_unlocked_title))

        val layoutManager = LinearLayoutManager(requireContext())

        mBinding.recyclerView.run {
            setLayoutManager(layoutManager)

            val itemDecoration = SpaceItemDecoration(
                dp2px(14f).toInt(),
                dp2px(0f).toInt()
            )
            addItemDecoration(itemDecoration)

            setAdapter(mAdapter)
        }

        mBinding.refreshLayout.setScollUpChild(mBinding.recyclerView)

        mStateHelper = DefaultStateHelper(mBinding.emptyHelperView)
        mStateHelper.bindLifecycle(viewLifecycleOwner)
        mStateHelper.setErrorListener(getString(R.string.something_went_wrong)) {
            // As a refresh, so the first page replaces the rows shown instead of being appended.
            mBinding.refreshLayout.setRefreshing(true)
            mViewModel.requestChapterSubscribeData(INITIAL_PAGE)
        }

        mBinding.txtTitle.setNavigationOnClickListener { requireActivity().finish() }

        mAdapter.bindToRecyclerView(mBinding.recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        mBinding.refreshLayout.setOnRefreshListener { mViewModel.requestChapterSubscribeData(INITIAL_PAGE) }
        mBinding.recyclerView.addOnScrollListener(ScrollListener())
        // Only the detail button is registered for child clicks, and a position that no longer
        // holds an item sends record id 0 to the dialog.
        mAdapter.setOnItemChildClickListener { _, clicked, position ->
            if (clicked.id == R.id.item_chapter_record_detail) {
                UnlockedChapterDetailDialog.show(
                    childFragmentManager,
                    mAdapter.getItem(position)?.id ?: 0,
                    mBookId
                )
            }
        }

        mAdapter.setOnLoadMoreListener({
            // The number of rows already shown is passed as the page argument, so with 20 rows
            // loaded the next request asks for 20, while a refresh asks for INITIAL_PAGE, which is
            // 0.
            mViewModel.requestChapterSubscribeData(mAdapter.data.size)
        }, mBinding.recyclerView)

        // resultSubject replays its latest state, so a view made again (after a rotation) still
        // gets the last result; updates run on the main thread.
        val costBook = mViewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when {
                    it.state == ResourceState.Loading -> {
                        // The loading view appears only for a refresh or a retry, so a load-more
                        // keeps the current rows visible.
                        if (mBinding.refreshLayout.isRefreshing) {
                            mStateHelper.showLoading()
                        }
                    }
                    it.state == ResourceState.Success -> {
                        it.data?.let { books ->
                            mAdapter.loadMoreComplete()
                            // An empty page means the list is finished: with no rows the empty
                            // view is shown, otherwise load-more is ended so no further pages are
                            // requested.
                            if (books.isEmpty()) {
                                if (mAdapter.data.size == 0) {
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mStateHelper.showContent()
                                // A refresh replaces the list, a load-more page is appended
                                if (mBinding.refreshLayout.isRefreshing) {
                                    mAdapter.setNewData(books)
                                } else {
                                    mAdapter.addData(books)
                                }
                            }
                        } ?: mAdapter.loadMoreEnd()
                        mBinding.refreshLayout.setRefreshing(false)
                    }
                    it.state is ResourceState.Error -> {
                        val error = it.state as ResourceState.Error
                        // An error stops both the refresh spinner and the pending load-more, with
                        // the message built from the error's desc and code.
                        mStateHelper.setErrorMessage(
                            Delays.errorMessage(requireContext(), error.desc, error.code)
                        )
                        mStateHelper.showError()
                        mAdapter.loadMoreFail()
                        mBinding.refreshLayout.setRefreshing(false)
                    }
                    else -> {
                    }
                }
            }
        mDisposables.add(costBook)
    }

    companion object {
        /**
         * The page value for a full reload; the ViewModel uses its own 0 for the first request.
         */
        const val INITIAL_PAGE = 0
    }
}
