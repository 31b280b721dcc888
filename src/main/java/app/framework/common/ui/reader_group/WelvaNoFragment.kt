package app.framework.common.ui.reader_group

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.g0_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.r0_2
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ExistingWorkPolicy
import app.framework.common.BaseBindingFragment
import app.framework.common.BuildConfig
import app.framework.common.app.feedback.detail.BookViewModelFactory
import app.framework.common.app.library.RefreshLoadListener
import app.framework.common.app.premium.PremiumProduct
import app.framework.common.app.premium.PremiumViewModel
import app.framework.common.app.premium.PremiumViewModelFactory
import app.framework.common.app.reader.PageItemTextView
import app.framework.common.app.reader.adapter.ChapterPageViewHolder
import app.framework.common.app.reader.adapter.EndPageViewHolder
import app.framework.common.app.reader.adapter.ReaderPageListAdapter
import app.framework.common.app.reader.dialog.EndRecommendViewModel
import app.framework.common.app.reader.manager.ReaderVerticalManager
import app.framework.common.widgets.StateHelper
import billing.AcknowledgeResult
import callback.FragmentCallback
import checkout.PurchaseLauncher
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.ChapterDetail
import databinding.FragmentReaderLayoutBinding
import dialog.LoadingDialog
import display.ScreenUtils
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.util.DimensionUtils
import group.deny.app.widgets.StatusLayout
import group.deny.english.injection.Injection
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_google.payment.GooglePaymentClient
import group.deny.reader.config.ReaderConfigStore
import app.bookshelf.AppHelpers
import helper.LayoutCallback
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2
import items.StatusItem
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import layout.ReaderLayout
import math.MathUtils
import model.BookInfo
import model.CatalogItem
import model.Product
import org.json.JSONException
import org.json.JSONObject
import app.reader.page.PageItem
import payment.model.ConsumeResult
import payment.Purchase
import payment.model.PurchaseResult
import app.analytics.AppPreferences
import work.WorkScheduler

class WelvaNoFragment : BaseBindingFragment<FragmentReaderLayoutBinding>(), ScreenAutoTracker, PaymentListener {

    var isRealRead = false
    var readingTime: Long = 0L
    lateinit var mStateHelper: StateHelper
    var isLibraryFull = false
    lateinit var paymentClient: GooglePaymentClient
    var mBook: BookInfo? = null
    var catalogSize = 0
    var isReadingStarted = false
    var isChapterReported = false
    var isBookInLibrary = false
    var hasEndRecommend = false
    var isPrivilegeBook = false
    lateinit var mLoadingDialog: LoadingDialog
    var premiumProduct: PremiumProduct? = null
    var availablePaymentPackage: List<Product> = ArrayList()
    var orderId: String = ""
    val mSessionId = AtomicInteger(0)
    var channel: String = ""
    val historyPark = LinkedHashMap<Int, StringBuilder>()
    val similarBooks = ArrayList<BookInfo>()
    val boughtSkuList = ArrayList<Purchase>()
    val restoreSubsSkus = ArrayList<Purchase>()

    private val sourcePage: String by lazy {
        arguments?.getString("source_page") ?: "other"
    }
    private val sourcePosition: String? by lazy {
        arguments?.getString("source_position")
    }

    var isLoadNext = true
    var isAddedLibrary = -1
    var mModelNumber = -1
    val bookIds: String = ""
    var isReadStart = true

    val mLayout: ReaderLayout by lazy {
        val config = ReaderConfigStore.load(requireContext())
        config.typeface = Typeface.DEFAULT
        ReaderLayout(LayoutCallback(3), config)
    }

    /**
     * This is a separate config loaded from the same store with intro-specific spacing and font.
     * It is never saved back, unlike mLayout.config in onPause.
     */
    private val mBookIntroLayout: ReaderLayout by lazy {
        val config = ReaderConfigStore.load(requireContext())
        config.paddingTop = DimensionUtils.dp2px(0).toInt()
        config.paddingBottom = DimensionUtils.dp2px(8).toInt()
        config.lineSpacing = DimensionUtils.dp2px(2).toInt()
        config.paragraphSpacing = DimensionUtils.dp2px(10).toInt()
        config.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, Resources.getSystem().displayMetrics).toInt()
        config.typeface = c0.q_2.a(requireContext(), R.font.regular_font)
        ReaderLayout(LayoutCallback(3), config)
    }

    /**
     * Without arguments, the book and chapter ids default to 0.
     */
    val mBookId: Int by lazy { arguments?.getInt("book_id") ?: 0 }

    val mChapterId: Int by lazy { arguments?.getInt("chapter_id") ?: 0 }

    private val _addToLibrary: Boolean by lazy { arguments?.getBoolean("add_library") ?: false }

    val mViewModel: BookReaderViewModel by lazy {
        ViewModelProvider(this, WelvaNoViewModelFactory(mBookId, mChapterId)).get(BookReaderViewModel::class.java)
    }

    private val mVipPurchaseExposeViewModel: VipPurchaseExposeViewModel by lazy {
        ViewModelProvider(this, SimpleViewModelFactory(0)).get(VipPurchaseExposeViewModel::class.java)
    }

    val readerPageListAdapter: ReaderPageListAdapter by lazy {
        ReaderPageListAdapter(mLayout, mBookIntroLayout, requireContext())
    }

    private val mEndViewModel: EndRecommendViewModel by lazy {
        ViewModelProvider(this, BookViewModelFactory(mBookId, 4)).get(EndRecommendViewModel::class.java)
    }

    val mPremiumViewModel: PremiumViewModel by viewModels { PremiumViewModelFactory() }

    val cachedBooks = ArrayList<Int>()

    private val mReaderListScrollListener: ReaderListScrollListener by lazy { ReaderListScrollListener(this) }

    // Google Play is dropped when other platforms exist and Play services are unavailable
    private val _platforms: List<String> by lazy {
        val availability = h6.c_2.d.b(requireContext(), h6.d_2.a_3)
        val platforms = BuildConfig.PLATFORMS.toMutableList()
        if (platforms.size != 1 && availability != 0) {
            platforms.remove("googleplay")
        }
        platforms
    }

    val mCurrentLayoutManager: ReaderVerticalManager by lazy {
        ReaderVerticalManager(1).apply {
            onScrollEdgeChanged = { isStart: Boolean -> mStartEndAction.onNext(isStart) }
            scrollEnabled = true
        }
    }

    val payResultReceiver = ReaderBroadcastReceiver(this, 0)
    val h5RefreshBroadCastReceiver = ReaderBroadcastReceiver(this, 1)
    val mIntervalTask = ReadingIntervalTask(this)
    val mHandler = Handler(Looper.getMainLooper())
    val mStartEndAction: io.reactivex.subjects.f_2<Boolean> = AppHelpers.createSubject("create(...)")
    val mReaderCallback = FragmentCallback(this, 5)

    val readerInteractionApi: ReaderInteractionApi by lazy { ReaderInteractionApi(this) }

    fun requireBinding(): FragmentReaderLayoutBinding = mBinding!!

    fun startPurchase(response: Product) {
        mLoadingDialog.dismiss()
        paymentClient.toString()
        // "huawei" and "googleplay" both launch through paymentClient. Any other channel opens the
        // product's payUrl in a pay page.
        if (channel == "huawei" || channel == "googleplay") {
            PurchaseLauncher.launch(paymentClient, this, response.productId, response.skuType)
        } else {
            AcknowledgeResult().openPayPage(requireContext(), response.payUrl)
        }
    }

    fun reportReadChapter(chapterId: Int) {
        // Nothing is reported, to analytics or to work, while the current chapter has no detail.
        // The chapterId argument is reported even if it differs from that detail's id.
        val detail = mViewModel.currentChapter().detail
        if (detail != null) {
            val bookIdText = mBookId.toString()
            val chapterIdText = chapterId.toString()
            val json = JSONObject()
            json.put("book_id", bookIdText)
            json.put("chapter_id", chapterIdText)
            json.put("chapter_code", detail.chapterCode)
            json.put("is_last_free", mViewModel.isLastFree())
            json.put("is_first_locked", mViewModel.isFirstLocked())
            json.put("is_last_chapter", detail.nextChapter == null)
            json.put("free", detail.vip == 0)
            AnalyticsTracker.track("read_chapter", json)

            // is_vip maps vip == 1 to 2 and any other value to 0, while "free" in the analytics
            // event is true only for vip == 0.
            val map = mutableMapOf<String, Any?>(
                "book_id" to mBookId,
                "chapter_id" to chapterId,
                "section" to mViewModel.section,
                "is_vip" to (if (detail.vip != 1) 0 else 2)
            )
            val dataBuilder = r0_2()
            for (pair in map.toList()) {
                dataBuilder.b(pair.second, pair.first)
            }
            val data = dataBuilder.a()
            // APPEND_OR_REPLACE queues each chapter report behind the pending one instead of
            // discarding it.
            AppHelpers.enqueueUniqueWork(
                "ReportReadChapterWorker", data, WorkScheduler.workManager,
                "ReportReadChapterWorker", ExistingWorkPolicy.APPEND_OR_REPLACE
            )
        }
    }

    /**
     * True only when both the first and last visible holders are chapter pages from different
     * chapters. It is false if either one is an end page or another type.
     */
    val isPageChanged: Boolean
        get() {
            val firstPosition = mCurrentLayoutManager.firstVisiblePosition()
            val lastPosition = mCurrentLayoutManager.lastVisiblePosition()
            val firstVH = requireBinding().readerList.K(firstPosition)
            val lastVH = requireBinding().readerList.K(lastPosition)
            return if (firstVH is ChapterPageViewHolder && lastVH is ChapterPageViewHolder) {
                firstVH.item?.chapterId != lastVH.item?.chapterId
            } else {
                false
            }
        }

    fun animateLikeIndicator(show: Boolean) {
        // Returns early once the view is gone, because requireBinding() would throw on a null
        // binding.
        if (isDetached || isViewDestroyed()) {
            return
        }
        if (requireBinding().readerLikeIndicator.visibility == View.GONE) {
            return
        }
        val curPos = mCurrentLayoutManager.lastVisiblePosition()
        val currentHolder = requireBinding().readerList.K(curPos)
        // The indicator is left as it is while the end page is the last visible item.
        if (currentHolder is EndPageViewHolder) return

        if (show) {
            requireBinding().readerLikeIndicator.animate().alpha(1f).translationX(0f)
        } else {
            val animator = requireBinding().readerLikeIndicator.animate().alpha(0.3f)
            // Slides the indicator right by 80% of its width plus 12dp, leaving part of it visible
            // at 0.3 alpha. With width 40px and 12dp = 36px, it moves (40 + 36) * 0.8 = 60.8px.
            animator.translationX((requireBinding().readerLikeIndicator.width + DimensionUtils.dp2px(12).toInt()) * 0.8f)
                .setListener(androidx.appcompat.widget.d_2(this, 3))
        }
    }

    fun refreshPageItem(state: com.bumptech.glide.d_2) {
        // Continues only when the state code is null or -1. It then replaces the item with a
        // single StatusItem whose id is -1.
        if (state.w() != null) {
            val code = state.w()
            if (code == null || code != -1) {
                return
            }
        }
        val item = StatusItem()
        item.id = -1
        readerPageListAdapter.updateItems(1, -1, mutableListOf<PageItem>(item))
    }

    fun showErrorDialog(msg: String?) {
        mLoadingDialog.dismiss()
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.dialog_title_error_purchase))
            setMessage(msg ?: getString(R.string.dialog_text_error_other))
            setPositiveButton(getString(R.string.confirm), null)
        }.show()
    }

    /**
     * Returns 0 when the chapter is not in catalogList, the same result as the first chapter.
     */
    fun indexOfChapter(chapterId: Int): Int {
        var index = 0
        for (item in mViewModel.catalogList) {
            if (item.chapterId == chapterId) {
                return index
            }
            index++
        }
        return 0
    }

    fun handleRestoredSkus(restoreSubsSkus: List<Purchase>) {
    }

    fun setReaderBarVisible(isVisible: Boolean) {
        requireBinding().readerBottomBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
        consumeResult.purchase.toString()
    }

    override fun onRestoreSubsSkus(restoreSubsSkus: List<Purchase>) {
        handleRestoredSkus(restoreSubsSkus)
    }

    override fun onAcknowledgeResult(acknowledgeResult: AcknowledgeResult) = Unit

    override fun onRestoreSkus(restoreSkus: List<Purchase>) {
        restoreSubsSkus.addAll(boughtSkuList)
        mPremiumViewModel.purchases.onNext(restoreSkus)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "reader")

    override fun onSetupFinished() = Unit

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        val status = purchaseResult.status
        status.toString()
        val purchase = purchaseResult.purchase
        purchase.toString()
        // Branches on the status enum's ordinal, so reordering that enum changes which branch each
        // status takes.
        when (status.ordinal) {
            // A successful purchase is forwarded to the premium view model. A null purchase is
            // ignored.
            0 -> {
                if (purchase != null) {
                    mPremiumViewModel.purchases.onNext(listOf(purchase))
                }
            }

            // Cancellation is reported only when the result carries a non-empty productId.
            4 -> {
                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                val productId = purchaseResult.productId
                if (productId.isNotEmpty()) {
                    mPremiumViewModel.reportCancelPurchase(productId, paymentClient.platform)
                }
            }

            1 -> Unit

            // The product is already owned. Restored purchases come back through onRestoreSkus and
            // are pushed to the same purchases stream.
            3 -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                paymentClient.restorePurchases()
            }

            else -> {
                showErrorDialog(purchaseResult.message)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return for request 100 reloads the chapter and premium data. Other
        // results for 100 are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mStateHelper.showLoading()
            mViewModel.refresh()
            mPremiumViewModel.refresh()
        } else if (requestCode == 2020) {
            // Results for request 2020 are passed on to the child fragment tagged
            // "PaymentDialogFragment". They are dropped if that fragment is no longer attached.
            childFragmentManager.D("PaymentDialogFragment")?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates a new PaymentClient and binds it to this fragment's lifecycle
        val client = GooglePaymentClient(requireContext())
        // The client is created in onCreate, not with the view, so one instance serves every view
        // recreation. This fragment receives all purchase, restore and consume callbacks.
        client.setListener(this)
        lifecycle.a(client)
        paymentClient = client
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        if (isReadingStarted) {
            val viewModel = mViewModel
            val readChapters = viewModel.readChapterIds
            // Narrows the read-chapter set to the chapter on screen, so read_chapters in the next
            // read_stop counts only chapters opened since this resume.
            if (readChapters.size > 0) {
                readChapters.clear()
                val detail = viewModel.mCurrentChapter.detail
                if (detail != null) {
                    readChapters.add(detail.id)
                }
            }
            readingTime = System.currentTimeMillis()
            AnalyticsTracker.trackReadStart(mBookId.toString(), sourcePage, sourcePosition, mViewModel.isFirstRead)
        }
        // ReadingIntervalTask first runs after 5 minutes (300000 ms). onPause removes every
        // pending callback on mHandler, so it only fires if the fragment stays resumed that long.
        mHandler.postDelayed(mIntervalTask, 300000L)
        if (isPrivilegeBook) {
            isPrivilegeBook = false
        }
    }

    override fun onDestroyView() {
        // Subscriptions are disposed first so no stream callback reaches the view during teardown.
        // All of this runs before super.onDestroyView while requireBinding() still has a binding.
        disposables.e()
        mLoadingDialog.dismiss()
        requireBinding().readerList.o0(mReaderListScrollListener)
        requireBinding().readerLikeIndicator.clearAnimation()
        // The adapter is a lazy fragment field that outlives the view, so these lambdas are
        // cleared to stop them calling into a view that no longer exists.
        readerPageListAdapter.apply {
            onMenuVisibilityChanged = null
            onRetryClick = null
            onPurchaseClick = null
        }
        // Pairs with the registrations in onViewCreated. Every created view registers both
        // receivers once and unregisters them here.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(h5RefreshBroadCastReceiver)
        // REPLACE keeps at most one pending ReadingReportWorker per view teardown.
        AppHelpers.enqueueUniqueWork("ReadingReportWorker", null, WorkScheduler.workManager, "ReadingReportWorker", ExistingWorkPolicy.REPLACE)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (isReadingStarted) {
            val chapter = mViewModel.currentChapterDetail
            if (chapter != null) {
                val readTime = System.currentTimeMillis() - readingTime
                // One-based position as a percentage. Index 4 in a 20-chapter list gives (4 + 1) *
                // 100 / 20 = 25. The index comes from catalogList but the divisor is
                // chapterList.size.
                val progress = (indexOfChapter(chapter.id) + 1) * 100.0f / mViewModel.chapterList.size
                val bookIdText = mBookId.toString()
                val chapterIdText = chapter.id.toString()
                val json = JSONObject()
                json.put("book_id", bookIdText)
                json.put("chapter_id", chapterIdText)
                json.put("chapter_code", chapter.chapterCode)
                json.put("read_progress", MathUtils.roundToInt(progress))
                json.put("read_chapters", mViewModel.readChapterIds.size)
                json.put("is_last_free", mViewModel.isLastFree())
                json.put("is_first_locked", mViewModel.isFirstLocked())
                // readingTime is reset in onResume, so this is the time since the last resume, in
                // whole seconds. For example, 90500 ms becomes 90.
                json.put("read_time", readTime / 1000)
                json.put("is_last_chapter", chapter.nextChapter == null)
                json.put("is_real_read", isRealRead)
                json.put("user_first_read", mViewModel.isFirstRead)
                json.put("\$is_first_time", true)
                AnalyticsTracker.track("read_stop", json)

                val firstVisible = mCurrentLayoutManager.firstVisiblePosition()
                if (requireBinding().readerList.K(firstVisible) is ChapterPageViewHolder) {
                    val firstPos = mCurrentLayoutManager.firstVisiblePosition()
                    val lastPos = mCurrentLayoutManager.lastVisiblePosition()
                    // Number of the first text line reaching the bottom of a visible page
                    val lineNum = run {
                        if (isPageChanged) {
                            return@run 0
                        }
                        if (firstPos <= lastPos) {
                            for (i in firstPos..lastPos) {
                                val pageTextView = mCurrentLayoutManager.findViewByPosition(i)
                                    ?.findViewById<PageItemTextView>(R.id.page_text_view)
                                val lastTextLine = pageTextView?.let { textView ->
                                    val pageContentBottom = textView.height - textView.bottom
                                    textView.pageContent?.lines?.firstOrNull { it.bottom >= pageContentBottom }
                                }
                                if (lastTextLine != null) {
                                    return@run lastTextLine.lineNumber
                                }
                            }
                        }
                        -1
                    }
                    // When two chapters are on screen, the history points at the chapter of the
                    // last visible page. It falls back to the view model's current chapter if that
                    // holder is not a chapter page.
                    val currentChapterId = if (isPageChanged) {
                        val holder = requireBinding().readerList.K(mCurrentLayoutManager.lastVisiblePosition())
                        (holder as? ChapterPageViewHolder)?.item?.chapterId ?: mViewModel.currentChapter().chapterId
                    } else {
                        mViewModel.currentChapter().chapterId
                    }
                    val chapterTitle = mViewModel.currentChapter().detail?.name ?: ""
                    val chapterIndex = indexOfChapter(currentChapterId)
                    // A negative chapter id is stored as 0. chapterIndex is 0 both for the first
                    // chapter and for an id missing from catalogList.
                    mViewModel.saveReadHistory(
                        if (currentChapterId < 0) 0 else currentChapterId,
                        chapterTitle,
                        lineNum,
                        chapterIndex
                    )
                    AppHelpers.enqueueUniqueWork(
                        "BookHistoryPushWorker", null, WorkScheduler.workManager,
                        "BookHistoryPushWorker", ExistingWorkPolicy.REPLACE
                    )
                }
            }
        }

        // Persists the main reader config on every pause, including any setting changes made while
        // reading.
        ReaderConfigStore.save(requireContext(), mLayout.config)
        // Clears every pending callback and message on mHandler, including mIntervalTask queued in
        // onResume.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReaderLayoutBinding {
        return FragmentReaderLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.systemUiVisibility = view.systemUiVisibility or 0x1706
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.let {
                androidx.core.view.j_2.w(it.window.attributes)
            }
        }

        if (!Injection.isInitialized()) {
            WorkScheduler.initialize()
        }
        requireBinding().readerToolbar.setPadding(0, ScreenUtils.statusBarHeight(), 0, 0)
        mLoadingDialog = LoadingDialog(requireContext())

        requireBinding().readerList.apply {
            adapter = readerPageListAdapter
            (itemAnimator as androidx.recyclerview.widget.n2_2).g = false
            layoutManager = mCurrentLayoutManager
        }
        readerPageListAdapter.onMenuVisibilityChanged = { visible: Boolean -> setReaderBarVisible(visible) }
        readerPageListAdapter.onRetryClick = { mViewModel.refresh() }
        readerPageListAdapter.onPurchaseClick = { product: Product -> startPurchase(product) }

        requireBinding().readerRefresh.p0 = RefreshLoadListener(this)
        val refreshLayout = requireBinding().readerRefresh
        refreshLayout.q0 = RefreshLoadListener(this)
        refreshLayout.S = refreshLayout.S || !refreshLayout.o0

        val stateHelper = StateHelper(requireBinding().readerStatus)
        stateHelper.bindLifecycle(viewLifecycleOwner)
        stateHelper.setEmptyState(2131231362, getString(R.string.reader_empty_text_book_not_exists))
        val errorDesc = getString(R.string.reader_error_text_open_book_failed)
        val retryListener = ReaderClickListener(this, 2)
        val backListener = ReaderClickListener(this, 3)
        stateHelper.statusLayout?.let { layout ->
            val state = StatusLayout.State.ERROR
            (layout.getStateView(state, R.id.state_error_desc) as TextView).text = errorDesc
            (layout.getStateView(state, R.id.state_error_image) as ImageView).setImageResource(2131231356)
            (layout.getStateView(state, R.id.state_error_retry) as TextView).setOnClickListener(retryListener)
            val backView: View = layout.getStateView(state, R.id.state_error_back) as TextView
            backView.visibility = View.VISIBLE
            backView.setOnClickListener(backListener)
        }
        mStateHelper = stateHelper

        mLayout.config.statusBarHeight = ScreenUtils.statusBarHeight()
        mLayout.config.settingChangeSwitch = AppPreferences.mPreferences2.getBoolean("reader_setting_change_switch", false)
        val root = requireBinding().root
        g0_2.a(root, androidx.appcompat.widget.j_2(root, this, 19))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(payResultReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(h5RefreshBroadCastReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        requireBinding().readerTopButton.setOnClickListener(ReaderClickListener(this, 0))
        requireBinding().readerLikeIndicator.setOnClickListener(ReaderClickListener(this, 1))
        requireBinding().readerList.k(mReaderListScrollListener)
        requireView().setOnTouchListener(ReaderTouchListener(this))
        // The first platform left after filtering becomes the channel. It decides in startPurchase
        // whether to use the in-app client or open payUrl.
        channel = _platforms[0]

        val emptyConsumer = io.reactivex.internal.functions.c_2.d
        val onErrorMissing = io.reactivex.internal.functions.c_2.e
        val emptyAction = io.reactivex.internal.functions.c_2.c

        val serverSkusObserve = mPremiumViewModel.serverSkus.b()
            .a({ skus: List<String> -> paymentClient.querySkuDetails(skus) }, Int.MAX_VALUE)
            .d()
        disposables.c(serverSkusObserve)

        val productList = k_2(
            mPremiumViewModel.productList().c(pc.c_2.a()),
            { list: List<Product> -> availablePaymentPackage = list },
            emptyConsumer
        ).d()
        disposables.c(productList)

        val purchaseComplete = k_2(
            mPremiumViewModel.purchaseComplete.b(),
            { _: Any ->
                mStateHelper.showLoading()
                mViewModel.refresh()
            },
            emptyConsumer
        ).d()
        disposables.c(purchaseComplete)

        val result = k_2(
            mPremiumViewModel.purchaseResult.b(),
            { product: Product -> startPurchase(product) },
            emptyConsumer
        ).d()
        disposables.c(result)

        val libraryFull = k_2(
            mViewModel.libraryFull.b(),
            { full: Boolean -> isLibraryFull = full },
            emptyConsumer
        ).d()

        val similarRecommendBook = LambdaObserver<List<BookInfo>>(
            { books ->
                similarBooks.clear()
                similarBooks.addAll(books)
            },
            onErrorMissing, emptyAction, emptyConsumer
        )
        mViewModel.similarRecommendBook.b().subscribe(similarRecommendBook)

        val chapterUnlocked = k_2(mViewModel.chapterUnlocked.b(), { }, emptyConsumer).d()

        val reportChapterResult = LambdaObserver<Boolean>(
            { reported -> isChapterReported = reported },
            onErrorMissing, emptyAction, emptyConsumer
        )
        mViewModel.reportChapterResult.b().subscribe(reportChapterResult)

        val pageState = k_2(
            mViewModel.pageState.b(),
            { state: com.bumptech.glide.d_2 -> refreshPageItem(state) },
            emptyConsumer
        ).d()

        val book = k_2(
            mViewModel.book.b(),
            { detail: BookInfo -> mBook = detail },
            emptyConsumer
        ).d()

        val catalog = k_2(
            mViewModel.catalog.b(),
            { list: List<CatalogItem> -> catalogSize = list.size },
            emptyConsumer
        ).d()

        // isReadingStarted is set before the thread switch, so it is true before reportReadChapter
        // runs. onResume and onPause send reading analytics only once it is true.
        val chapterReady = k_2(
            k_2(mViewModel.chapterReady.b(), { _: Any -> isReadingStarted = true }, emptyConsumer)
                .c(pc.c_2.a()),
            { chapter: ChapterDetail -> reportReadChapter(chapter.id) },
            emptyConsumer
        ).d()

        val readLog = k_2(
            mViewModel.readLog.b(),
            { _: Any -> isRealRead = true },
            emptyConsumer
        ).d()

        val cachedIds = k_2(
            mViewModel.cachedIds.b(),
            { ids: List<Int> ->
                cachedBooks.clear()
                cachedBooks.addAll(ids)
            },
            emptyConsumer
        ).d()

        val startEndAction = k_2(
            mStartEndAction.b().f(500L, TimeUnit.MILLISECONDS),
            { show: Boolean -> animateLikeIndicator(show) },
            emptyConsumer
        ).d()

        val bookInLib = k_2(
            mViewModel.bookInLib.b(),
            { inLibrary: Boolean -> isBookInLibrary = inLibrary },
            emptyConsumer
        ).d()

        autoDispose(
            k_2(
                mViewModel.premiumEvent.b(),
                { _: Any -> mLoadingDialog.show() },
                emptyConsumer
            ).d()
        )

        val endRecommendBook = k_2(
            mEndViewModel.endRecommendBooks.b().c(pc.c_2.a()),
            { books: List<BookInfo> -> hasEndRecommend = books.isNotEmpty() },
            emptyConsumer
        ).d()
        disposables.c(endRecommendBook)

        disposables.d(
            libraryFull, catalog, book, pageState, chapterReady, readLog, cachedIds,
            startEndAction, bookInLib, similarRecommendBook, chapterUnlocked, result,
            purchaseComplete, reportChapterResult
        )

        // The flag is cleared before the guide is inflated, so the guide is shown on the first
        // reader open only.
        val isFirstOpen = AppPreferences.mPreferences.getBoolean("new_reader_first_open", true)
        val editor = AppPreferences.mPreferences.edit()
        editor.putBoolean("new_reader_first_open", false)
        editor.apply()
        if (isFirstOpen) {
            requireBinding().readerGuideStub.setOnInflateListener(GuideInflateListener())
            requireBinding().readerGuideStub.inflate()
        }
    }

    override fun getScreenUrl(): String = "reader"
}
