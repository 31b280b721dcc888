/*
 * Shows the comment list for one book, with the book's name, cover and score in a collapsing
 * header, and lets the user sort, refresh, page, vote on, report, delete and add comments. The
 * book id arrives as the "book_id" argument in onAttach and is handed as an integer to
 * CommentViewModel, which is created on first use in onViewCreated. User actions call view-model
 * methods, and results come back through RxJava streams (book, dataState, voteState, likeState,
 * inform, deleteState) that are observed on the main thread and update the adapter, the state
 * helper and the header. The isFirstLoad flag and sortType are shared between the sort popup,
 * pull-to-refresh and the dataState handler, and together they decide whether a result replaces or
 * extends the list.
 */
package app.framework.common.ui.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.f2_2
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.ui.bookdetail.CommentDialogFragment
import app.framework.common.ui.bookdetail.epoxy_models.AvatarLoader
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.ui.settings.CommonTwoDialog
import app.framework.common.widgets.DefaultStateHelper
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.comment.model.Comment
import databinding.BookCommentListFragBinding
import dimens.dp
import group.deny.highlight.Highlight
import highlight.Constraints
import highlight.HighlightParameter
import highlight.MarginOffset
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlin.reflect.p_2
import model.Book
import org.json.JSONObject
import resource.ResourceState
import util.Delays

/**
 * Implements ScreenAutoTracker so the analytics SDK can read the screen name and track properties
 * defined below.
 */
class CommentFragment : BaseFragment<BookCommentListFragBinding>(), ScreenAutoTracker {
    private val mAdapter by lazy { CommentListAdapter() }

    /**
     * True while the next Success result should replace the list and pass 0 to commentList.o0. It
     * is set again on every refresh or sort change and cleared once a Success has been handled.
     */
    private var isFirstLoad = true
    /**
     * Total reported by the server, decremented locally on each deletion so the header count stays
     * in step without reloading.
     */
    private var commentTotal = 0
    private var bookId = ""
    private var book: Book? = null
    private lateinit var mPopWindow: Highlight
    /**
     * Passed to every refresh call; starting at 1 means the first label and the popup highlight
     * show the liked order.
     */
    private var sortType = 1 // 0 latest 1 like
    private lateinit var mStateHelper: DefaultStateHelper

    /**
     * The factory lambda runs on first access, which happens in onViewCreated after onAttach has
     * filled bookId. bookId must then hold a decimal integer, because Integer.parseInt throws
     * NumberFormatException on anything else, including an empty string.
     */
    private val mViewModel: CommentViewModel by viewModels {
        CommentViewModel.Factory(
            Integer.parseInt(
                bookId
            )
        )
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BookCommentListFragBinding =
        BookCommentListFragBinding.bind(inflater.inflate(R.layout.book_comment_list_frag, container, false))

    override fun getScreenUrl(): String = "comment_all"

    /**
     * The backslash keeps the dollar sign literal, so the property key is "$title".
     */
    override fun getTrackProperties(): JSONObject? = JSONObject().put("\$title", "comment_all")

    /**
     * The accent colour marks the active sort entry in the popup, and color_333333 marks the other
     * one.
     */
    private fun getSortColor(select: Boolean): Int {
        return if (select)
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        else
            ContextCompat.getColor(requireContext(), R.color.color_333333)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 666 is the code handed to checkLogin below; an OK result reloads the list from scratch
        // with the current sort.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            mAdapter.data.clear()
            mViewModel.refresh(sortType)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing argument bundle or key leaves bookId empty.
        bookId = arguments?.getString("book_id") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts from an empty adapter list each time the view is rebuilt, so old rows are not
        // kept before the first result arrives.
        mAdapter.data.clear()
        mBinding.commentListRefresh.setScollUpChild(mBinding.commentList)
        mBinding.commentList.adapter = mAdapter
        mBinding.commentList.layoutManager = LinearLayoutManager(context)
        // Child clicks are dispatched on the clicked view's id. position is the adapter position,
        // which vote and deleteComment receive and which comes back in voteState and deleteState.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as Comment
            when (view?.id) {
                R.id.comment_item_like_num -> {
                    // When f2_2.o(context) returns false, p_2.m receives the no_network text and
                    // no vote is sent.
                    if (!f2_2.o(context)) {
                        p_2.m(context, getString(R.string.no_network))
                        return@setOnItemChildClickListener
                    }
                    // Voting and reporting run inside checkLogin with code 666, the same code
                    // onActivityResult reacts to.
                    checkLogin(666) {
                        mViewModel.vote(position, item)
                    }
                }
                R.id.comment_report -> {
                    checkLogin(666) {
                        val dialog = CommentReportDialog()
                        // The reason picked in the dialog is sent to reportComment together with
                        // the comment id.
                        dialog.reportListener = { reason ->
                            mViewModel.reportComment(item.id, reason)
                        }
                        dialog.B(childFragmentManager, null)
                    }
                }
                R.id.comment_delete -> {
                    // Deletion is not wrapped in checkLogin. The confirm callback sends both
                    // position and id, and the deleteState handler checks that pair before it
                    // removes a row.
                    CommonTwoDialog.newInstance(
                        getString(R.string.comment_delete_title),
                        getString(R.string.comment_delete_desc),
                        confirmText = getString(R.string.delete_cap)
                    )
                        .apply { commonTwoListener = { mViewModel.deleteComment(position, item.id) } }
                        .B(childFragmentManager, "DeleteCommentDialog")
                }
            }
        }
        // A page from loadMore is recognised in the dataState handler by mAdapter.isLoading being
        // set while isFirstLoad is false.
        mAdapter.setOnLoadMoreListener({ mViewModel.loadMore() }, mBinding.commentList)
        val tv = mBinding.commentSort
        // The label follows sortType whenever the view is created.
        tv.text = if (sortType == 1) resources.getString(R.string.comment_liked) else resources.getString(R.string.comment_latest)
        mStateHelper = DefaultStateHelper(mBinding.fragmentState).apply {
            attachLifecycle(this@CommentFragment.viewLifecycleOwner)
            setEmptyView(2131231176, getString(R.string.there_is_nothing))
            setErrorView(getString(R.string.something_went_wrong)) {
                // Retry reloads with whichever sort is current when it is tapped.
                mViewModel.refresh(sortType)
            }
        }
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        mBinding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBar)
        mBinding.appBar.a(CommentAppBarListener(this))
        // A new Highlight popup is built on every click and kept in mPopWindow so that its entries
        // can dismiss it.
        disposables.add(mBinding.sortRightLl.clicks()
            .subscribe {
                mBinding.arrowImg.isSelected = true
                val popWindow = Highlight(this)
                popWindow.enableHighlight(false)
                popWindow.interceptBackPressed(true)
                popWindow.highlight {
                    HighlightParameter().apply {
                        highlightView = mBinding.sortRightLl
                        val commentSortModelList = arrayListOf(
                            resources.getString(R.string.comment_liked),
                            resources.getString(R.string.comment_latest)
                        )
                        // The tips view is inflated afresh each time, and its container is emptied
                        // before one TextView per label is added, so a child's index equals its
                        // list index.
                        tipsView = layoutInflater.inflate(R.layout.ranking_pop_select_right, null).apply {
                            val commentSortModelLayout = findViewById<LinearLayout>(R.id.ranking_pop_view)
                            commentSortModelLayout?.apply {
                                removeAllViews()
                                commentSortModelList.forEachIndexed { index, topCardModel ->
                                    val sortView = layoutInflater.inflate(
                                        R.layout.ranking_pop_item_tab,
                                        this,
                                        false
                                    ) as TextView
                                    // The last entry gets 20dp of bottom padding instead of 10dp.
                                    if (index == commentSortModelList.size - 1) {
                                        sortView.setPadding(0, dp(10), 0, dp(20))
                                    } else {
                                        sortView.setPadding(0, dp(10), 0, dp(10))
                                    }
                                    sortView.text = topCardModel
                                    // With sortType 1 the first entry (liked) is coloured as
                                    // selected; with 0 the second entry (latest) is.
                                    if (sortType == 1) {
                                        if (index == 0) sortView.setTextColor(getSortColor(true))
                                        else sortView.setTextColor(getSortColor(false))
                                    }
                                    if (sortType == 0) {
                                        if (index == 0) sortView.setTextColor(getSortColor(false))
                                        else sortView.setTextColor(getSortColor(true))
                                    }
                                    sortView.setOnClickListener { clicked ->
                                        // the first entry sorts by likes, the second by date
                                        val position = indexOfChild(clicked)
                                        sortType = if (position == 0) 1 else 0
                                        // mPopWindow is assigned before show(), so it already
                                        // refers to this popup when an entry is tapped.
                                        mPopWindow.dismiss()
                                        mBinding.commentSort.text = commentSortModelList[position]
                                        // Resetting the flag and clearing the adapter makes the
                                        // next Success replace the list instead of appending to
                                        // it.
                                        isFirstLoad = true
                                        mAdapter.data.clear()
                                        mViewModel.refresh(sortType)
                                    }
                                    addView(sortView)
                                }
                            }
                        }
                        setConstraints(Constraints.Below.plus(Constraints.AlignEnd))
                        marginOffset = MarginOffset(0, dp(13), 0, 11)
                    }
                }
                // The arrow stays selected only while the popup is open.
                popWindow.setOnDismissCallback {
                    mBinding.arrowImg.isSelected = false
                }
                mPopWindow = popWindow
                mPopWindow.show()
            })
        disposables.add(mBinding.addComment.clicks()
            .subscribe {
                doWithLogin {
                    // The add-comment dialog also parses bookId, so the same integer precondition
                    // applies here.
                    CommentDialogFragment.newInstance(Integer.parseInt(bookId))
                        .B(childFragmentManager, "CommentDialogFragment")
                }
            })
        // The flag is set after the request, but dataState is observed through the main-thread
        // scheduler, so its result is handled later and still sees isFirstLoad as true.
        addDisposable(mBinding.commentListRefresh.refreshes()
            .doOnNext {
                mViewModel.refresh(sortType)
                isFirstLoad = true
            }
            .subscribe())
        // The first doOnNext stores the emitted book and the second redraws the header from that
        // field. An empty URL is passed when the book has no cover.
        addDisposable(mViewModel.book.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { detail ->
                book = detail
            }
            .doOnNext {

                mBinding.bookName.text = book?.name
                AvatarLoader.load(
                    Delays.glideWith(mBinding.bookCover),
                    book?.cover?.url ?: "",
                    R.drawable.default_cover,
                    R.drawable.place_holder_cover
                ).transition(BitmapTransitionOptions.withCrossFade()).into(mBinding.bookCover)

                // A score of exactly 0.0 hides the number and shows the detail_no_score text. Any
                // other score is formatted with the default locale, for example 4.56 becomes
                // "4.6".
                if (book?.score != 0.0f) {
                    mBinding.tvScore.visibility = View.VISIBLE
                    mBinding.tvScore.text = String.format("%.1f", book?.score)
                    mBinding.hotTextTv.text = resources.getString(R.string.score)
                } else {
                    mBinding.hotTextTv.text = resources.getString(R.string.detail_no_score)
                    mBinding.tvScore.visibility = View.GONE
                }
            }
            .subscribe())
        addDisposable(mViewModel.dataState.hide().observeOn(AndroidSchedulers.mainThread())
            .subscribe { res ->
                mBinding.commentNum.text = String.format(getString(R.string.dialog_comment_total_des), commentTotal.toString())
                val obj = res.data
                when (val result = res.state) {
                    ResourceState.Success -> {
                        mStateHelper.showContent()
                        // A Success that carries no data only switches to the content view.
                        if (obj == null) return@subscribe
                        commentTotal = obj.total
                        mBinding.commentNum.text = String.format(getString(R.string.dialog_comment_total_des), commentTotal.toString())
                        // Pages are appended only while the adapter is loading more and no first
                        // load is pending; refreshes and sort changes replace the list.
                        if (mAdapter.isLoading && !isFirstLoad) {
                            mAdapter.addData(obj.list)
                        } else mAdapter.setNewData(obj.list)
                        if (isFirstLoad) {
                            // Only the first Success after a refresh or sort change passes 0 to
                            // commentList.o0, and then it clears the flag.
                            mBinding.commentList.o0(0)
                            isFirstLoad = false
                        }
                        // Example: with a total of 25, holding 25 rows ends paging, while holding
                        // 20 rows keeps load-more active.
                        if (obj.total <= mAdapter.data.size) {
                            mAdapter.loadMoreEnd()
                        } else {
                            mAdapter.loadMoreComplete()
                        }
                    }
                    is ResourceState.Complete -> {
                        // Completion shows the empty view only when no rows are held, and it
                        // always ends paging.
                        if (mAdapter.data.size == 0) mStateHelper.showEmpty()
                        else mStateHelper.showContent()
                        mAdapter.loadMoreEnd()
                    }
                    is ResourceState.Error -> {
                        // The error view replaces the list only when it is empty or a first load
                        // is pending; the message is passed to p_2.m in every error case.
                        if (mAdapter.data.isEmpty() || isFirstLoad) mStateHelper.showError()
                        p_2.m(
                            context,
                            Delays.errorMessage(
                                requireContext(),
                                result.message,
                                result.code
                            )
                        )
                    }
                    ResourceState.LoadingState2 -> {
                        // A LoadingState2 with no rows shows the content view instead of an error
                        // or empty view.
                        if (mAdapter.data.isEmpty()) mStateHelper.showContent()
                    }
                    ResourceState.EmptyState -> {
                        mStateHelper.showEmpty()
                    }
                    else -> {}
                }
                // Every emission, whatever its state, ends the pull-to-refresh indicator.
                mBinding.commentListRefresh.isRefreshing = false
            })
        addDisposable(mViewModel.voteState.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { a ->
                val obj = a.data
                when (val result = a.state) {
                    is ResourceState.Success -> {
                        // obj.first is the adapter position that was passed to vote, so only that
                        // row is redrawn.
                        if (obj != null) mAdapter.notifyItemChanged(obj.first)
                    }
                    is ResourceState.Error -> p_2.m(
                        context,
                        Delays.errorMessage(
                            requireContext(),
                            result.message,
                            result.code
                        )
                    )
                    else -> {}
                }
            }
            .subscribe())
        // Emissions that arrive within the throttle window after one that passed are dropped. For
        // the rest, the comment object is marked liked in place and its row is redrawn.
        addDisposable(mViewModel.likeState.hide().throttleFirst(1000L, TimeUnit.MICROSECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (position, comment) ->
                comment.isLiked = true
                mAdapter.notifyItemChanged(position)
            }
            .subscribe())
        // On success, res.data?.message goes to p_2.m; on error the message is built by
        // Delays.errorMessage, as it is for the other streams.
        registerDisposable {
            mViewModel.inform.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
                when (val result = res.state) {
                    is ResourceState.Success -> {
                        p_2.m(requireContext(), res.data?.message)
                    }
                    is ResourceState.Error -> {
                        p_2.m(
                            context,
                            Delays.errorMessage(
                                requireContext(),
                                result.message,
                                result.code
                            )
                        )
                    }
                    else -> {}
                }
            }
        }
        addDisposable(mViewModel.deleteState.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { a ->
                val obj = a.data
                when (val result = a.state) {
                    is ResourceState.Success -> {
                        if (obj != null) {
                            // The row is removed only if the item at the returned position still
                            // has the deleted id, so a list that was refreshed or reordered in the
                            // meantime does not lose the wrong row.
                            val item = mAdapter.getItem(obj.first)
                            if (item != null && item.id == obj.second) {
                                mAdapter.remove(obj.first)
                                // When the count drops to zero the empty view is shown instead of
                                // updating the count text.
                                commentTotal--
                                if (commentTotal > 0) {
                                    mBinding.commentNum.text = String.format(getString(R.string.dialog_comment_total_des), commentTotal.toString())
                                } else mStateHelper.showEmpty()
                            }
                            // Marks the host activity's result as OK after any successful delete
                            // that returns data, even if no row matched.
                            requireActivity().setResult(Activity.RESULT_OK)
                        }
                    }
                    is ResourceState.Error -> p_2.m(
                        context,
                        Delays.errorMessage(
                            requireContext(),
                            result.message,
                            result.code
                        )
                    )
                    else -> {}
                }
            }
            .subscribe())
    }
}
