/*
 * Shows a book's detail screen as an Epoxy list on a four-column grid, fed by RxJava streams from
 * the detail, score, report and analytics view models. The book id and the source arguments are
 * read in onAttach and the lazy properties before any view model is built, because
 * BookDetailViewModel's factory parses bookId once. onViewCreated wires click streams and the
 * activity results to view model calls. It also subscribes to each output stream on the main
 * thread and hands the data to the controller. Gift and vote callbacks from the gift dialog play a
 * success animation and then refresh or patch the controller.
 */
package app.framework.common.ui.bookdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import animation.GiftSuccessAnimator
import app.framework.common.BaseFragment
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.GiftsPackVoteListener
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.widgets.DefaultStateHelper
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import data.Comment
import databinding.BookDetailFragBinding
import dialog.LoadingDialog
import group.deny.app.analytics.AppAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import bc.Book
import model.RecommendBooks
import org.json.JSONObject

/**
 * Implements GiftsPackVoteListener so the dialog opened by showGiftDialog reports back here, and
 * ScreenAutoTracker so the analytics SDK gets this page's name and properties.
 */
class BookDetailFragment : BaseFragment<BookDetailFragBinding>(), GiftsPackVoteListener,
    ScreenAutoTracker {
    companion object {
        /**
         * Fallback when recommend_id is absent or bookId is not numeric in onResume; 0 also means
         * "no recommendation list" in the cache lookup in onViewCreated.
         */
        const val DEFAULT_INT = 0
    }

    val totalComments
            by lazy { ArrayList<Comment>() }

    /**
     * Assigned in onViewCreated; every subscription and the vote callback write into it, so it
     * must exist before they run.
     */
    lateinit var controller: DetailController

    //书籍信息
    var bookInfo: Book? = null

    var recommendData: RecommendBooks? = null

    //加载状态
    lateinit var stateHelper: DefaultStateHelper

    /**
     * Stays empty if the book_id argument is missing; most uses call toInt(), and only onResume
     * falls back to DEFAULT_INT through toIntOrNull().
     */
    var bookId = ""

    val recommendId by lazy {
        arguments?.getInt("recommend_id", DEFAULT_INT) ?: DEFAULT_INT
    }

    /**
     * A non-blank rank type takes priority over recommendId when picking the cached top-books
     * list.
     */
    val rankType by lazy {
        arguments?.getString("rank_type", "") ?: ""
    }

    //来源页面
    val sourcePage by lazy {
        // Passed on to ReaderActivity; "other" is used when the caller gave no source page.
        arguments?.getString("source_page", "other") ?: "other"
    }

    var tempBookId = ""

    /**
     * The factory reads bookId only on first access, and the provider returns the same instance to
     * this fragment afterwards, so the id is fixed at that moment.
     */
    val bookDetailViewModel by lazy {
        ViewModelProvider(
            this,
            BookDetailViewModel.Factory(bookId.toInt())
        ).get(BookDetailViewModel::class.java)

    }

    val scoreViewModel by lazy {
        ViewModelProvider(
            this,
            ScoreViewModel.Factory()
        ).get(ScoreViewModel::class.java)
    }


    /**
     * Dismissed when a comment report result arrives.
     */
    val loadingDialog by lazy {
        LoadingDialog(requireContext()).apply { message = getString(R.string.loading_message) }
    }

    val reportBookViewModel by lazy {
        ViewModelProvider(this, ChapterReportViewModel.Factory()).get(ChapterReportViewModel::class.java)
    }
    /**
     * Dismissed when a book report result arrives; while null there is nothing to dismiss.
     */
    var infringementDialog: BookInfringementReportDialog? = null

    val sensorsViewModel by lazy {
        ViewModelProvider(
            this,
            SensorsAnalyticsViewModel.Factory()
        ).get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Attached in onResume and detached in onPause, so visibility events are tracked only while
     * the fragment is in the foreground.
     */
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }

    var pendingRefresh = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        BookDetailFragBinding.inflate(inflater, container, false)

    /**
     * Opens the gift dialog with book_gift false and page_position 0, sets this fragment as
     * listener so onGiftSent, onVoteSent and onGiftSentImage fire, then logs the click with
     * position "detail" to both analytics loggers.
     */
    fun showGiftDialog() {
        val parseInt = bookId.toInt()
        val dialog = GiftsPackVoteFragmentDialog()
        dialog.arguments = Bundle().apply {
            putInt("book_id", parseInt)
            putBoolean("book_gift", false)
            putString("source_page", "details")
            putInt("page_position", 0)
        }
        dialog.listener = this
        dialog.show(childFragmentManager, null)
        AppAnalytics.mFbLogger.logEvent(bundleOf("position" to "detail"), "send_gift_click")
        AppAnalytics.mAnalytics.sendGiftClick("detail")
    }

    /**
     * Only RESULT_OK is handled, and the request code picks the refresh: 665 and 666 reload the
     * whole book, 777 refreshes the detail, 776 refreshes the reward data, and 667 reopens the
     * gift dialog. For example, 666 with OK reloads the book and then opens chapter download using
     * the last known bookInfo name.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 665 && resultCode == Activity.RESULT_OK) {
            bookDetailViewModel.loadBook(bookId)
        } else if (requestCode == 777 && resultCode == Activity.RESULT_OK) {
            bookDetailViewModel.refreshDetail()
        } else if (requestCode == 776 && resultCode == Activity.RESULT_OK) {
            bookDetailViewModel.refreshReward()
        } else if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            bookDetailViewModel.loadBook(bookId)
            ChapterDownloadActivity.start(
                requireContext(),
                bookId.toInt(),
                0,
                bookInfo?.name
            )

        } else if (requestCode == 667 && resultCode == Activity.RESULT_OK) {
            //礼物
            showGiftDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any lazy view model is touched, so the factories see the real id instead of
        // the empty default.
        arguments?.getString("book_id", "")?.let {
            bookId = it
        }
    }

    override fun onPause() {
        super.onPause()
        epoxyVisibilityTracker.detach(mBinding.bookDetailList)
    }

    override fun onResume() {
        super.onResume()
        epoxyVisibilityTracker.attach(mBinding.bookDetailList)
        // The score is requested on every resume, so it is fetched again each time the fragment
        // returns to the foreground; a non-numeric id requests score 0.
        scoreViewModel.requestScore(bookId.toIntOrNull() ?: DEFAULT_INT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Facebook 内容浏览事件
        AppAnalytics.mFbLogger.logger.logEvent(
            "fb_mobile_content_view",
            1.0,
            bundleOf("fb_content_type" to "product", "fb_content_id" to bookId, "fb_currency" to "USD")
        )
        mBinding.toolbar.apply {
            setNavigationOnClickListener { requireActivity().finish() }
            inflateMenu(R.menu.book_detail_menu)
            // Menu taps go to a separate listener that keeps a reference to this fragment.
            setOnMenuItemClickListener(BookDetailMenuItemClickListener(this@BookDetailFragment, 0))
        }

        controller = DetailController().apply {
            setOnEpoxyItemClickedListener(BookDetailItemClickListener(this@BookDetailFragment))
            setOnBookItemVisibleChangeListener { book, visible ->
                sensorsViewModel.trackBookVisible(book, visible)
            }
            setOnBookItemFullVisibleChangeListener { book, visible ->
                sensorsViewModel.trackBookFullVisible(book, visible)
            }

            // The cache key is the rank type if present, else the recommend id as text. For
            // example, rankType "" and recommendId 12 look up "12". A missing entry, or one whose
            // get() returns null, leaves the top books unset.
            if (rankType.isNotBlank()) {
                TopBooksCache.cache[rankType]?.get()?.let {
                    setTopBooks(it)
                }
            } else if (recommendId != 0) {
                TopBooksCache.cache[recommendId.toString()]?.get()?.let {
                    setTopBooks(it)
                }
            }
        }

        // 3 * 25 = 75, so an item needs 75 percent of its area visible to count as a partial
        // impression.
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 3 * 25
        mBinding.bookDetailList.apply {
            setItemViewCacheSize(20)
            // Four spans per row; the controller's spanSizeLookup decides how many each model
            // takes.
            val layoutManager = GridLayoutManager(requireContext(), 4).apply {
                spanSizeLookup = controller.spanSizeLookup
            }
            this.layoutManager = layoutManager
            adapter = controller.adapter
            addItemDecoration(BookDetailItemDecoration())
            addOnScrollListener(BookDetailScrollListener(this@BookDetailFragment, layoutManager))
        }
        mBinding.appBar.setEnabled(true)

        // The retry action of the error state reloads the same book; binding to viewLifecycleOwner
        // ties the helper to the view, not to the fragment.
        stateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            setEmptyState(
                R.drawable.empty_view_error,
                getString(R.string.there_is_nothing)
            )
            setErrorState(getString(R.string.something_went_wrong)) {
                bookDetailViewModel.loadBook(bookId)
            }
            bindLifecycle(viewLifecycleOwner)
        }


        //阅读
        disposables.add(mBinding.bookDetailRead.clicks().subscribe {
            ReaderActivity.start(requireContext(), bookId.toInt(), sourcePage)
        })
        //添加书架icon
        disposables.add(mBinding.clAddLibrary.clicks().subscribe {
            bookDetailViewModel.addToLibrary()
        })
        //送礼
        disposables.add(mBinding.sendGift.clicks().subscribe {
            showGiftDialog()
        })

        // Each stream is wrapped with hide() and observed on the main thread because the
        // subscribers touch views and the controller; all disposables go into the shared
        // container.
        disposables.add(
            bookDetailViewModel.libraryFull.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setLibraryFull(it) }
                .subscribe()
        )

        disposables.add(
            bookDetailViewModel.book.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The book is cached before the controller renders it, so onActivityResult can
                    // read its name later.
                    bookInfo = it
                    controller.setBook(it)
                }
        )

        disposables.add(
            bookDetailViewModel.comments.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { controller.setComments(it) }
        )
        disposables.add(
            bookDetailViewModel.recommend.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    recommendData = it
                    controller.setRecommend(it)
                }
        )
        disposables.add(
            bookDetailViewModel.bookFav.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mBinding.clAddLibrary.isEnabled = !it }
        )
        disposables.add(
            bookDetailViewModel.bookError.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { controller.setError(it) }
        )
        disposables.add(
            bookDetailViewModel.otherBooks.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { controller.setOtherBooks(it) }
        )
        disposables.add(
            reportBookViewModel.reportResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { infringementDialog?.dismiss() }
        )
        disposables.add(
            reportBookViewModel.reportCommentResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loadingDialog.dismiss() }
        )

        //投票
        disposables.add(
            bookDetailViewModel.voteResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setVoteResult(it) }
                .subscribe()
        )


        // throttleFirst drops taps that come within 1000 ms of the last accepted one, so a quick
        // double tap sends one proofread vote.
        disposables.add(
            bookDetailViewModel.clickVoteProofread.hide()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bookDetailViewModel.voteProofread(it) }
                .subscribe()
        )

        // 分享信息
        disposables.add(
            bookDetailViewModel.shareInfo.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setShareInfo(it) }
                .subscribe()
        )

        // 打赏信息
        disposables.add(
            bookDetailViewModel.rewardInfo.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setRewardInfo(it) }
                .subscribe()
        )


        // 删除评论
        disposables.add(
            bookDetailViewModel.deleteMessage.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setDeleteMessage(it) }
                .subscribe()
        )

        disposables.add(
            bookDetailViewModel.extension.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setExtension(it) }
                .subscribe()
        )

        // 删除结果
        disposables.add(
            bookDetailViewModel.deleteResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .subscribe()
        )

        // 评分
        disposables.add(
            scoreViewModel.scoreDetail.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setScoreDetail(it) }
                .subscribe()
        )

        // 打分完毕之后
        disposables.add(
            scoreViewModel.submitResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setSubmitResult(it) }
                .subscribe()
        )

        disposables.add(
            bookDetailViewModel.reportBookInfo.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { controller.setReportBookInfo(it) }
                .subscribe()
        )
    }

    override fun getScreenUrl(): String {
        return "details"
    }

    override fun getTrackProperties(): JSONObject {
        // The escaped "\$title" produces the literal key $title in the tracking properties.
        return JSONObject().put("\$title", "details")
    }

    /**
     * After the animation the detail is refreshed so that gift-related data on the page is fetched
     * again.
     */
    override fun onGiftSent(iconRes: Int) {
        GiftSuccessAnimator.showWithResource(
            mBinding.giftSuccessFrame,
            mBinding.giftSuccessImage,
            iconRes,
            this
        )
        bookDetailViewModel.refreshDetail()
    }

    /**
     * A vote shows the fixed ticket icon; a null extension leaves the controller's extension
     * unchanged.
     */
    override fun onVoteSent(extension: String?) {
        GiftSuccessAnimator.showWithResource(
            mBinding.giftSuccessFrame,
            mBinding.giftSuccessImage,
            R.drawable.ic_gift_vote_ticket_num,
            this
        )
        if (extension != null) {
            controller.updateExtension(extension)
        }
    }

    /**
     * Same animation as onGiftSent but loaded from a URL, and no refresh follows.
     */
    override fun onGiftSentImage(imageUrl: String?) {
        GiftSuccessAnimator.showWithUrl(
            mBinding.giftSuccessFrame,
            mBinding.giftSuccessImage,
            imageUrl,
            this
        )
    }
}
