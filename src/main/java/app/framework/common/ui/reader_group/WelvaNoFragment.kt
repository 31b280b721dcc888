/*
 * Hosts a vertically scrolling book reader in which a RecyclerView, driven by
 * ReaderPageListAdapter and ReaderVerticalManager, shows the chapter pages that
 * BookReaderViewModel emits, while PremiumViewModel and a GooglePlayPayment client handle buying
 * locked content. onCreate builds the payment client, and onViewCreated wires the list, the menu,
 * the status layout, the broadcast receivers and the Rx subscriptions that copy view-model streams
 * into this fragment's fields. onDestroyView undoes that wiring. onResume and onPause bracket a
 * reading session: onResume restarts the timer and the read-chapter set, and onPause sends a
 * read_stop event, saves the read history with a resume offset and schedules a history push.
 * Helper objects such as the receivers, listeners and KeepScreenOffTask receive this fragment as
 * an argument, so its public fields are state shared with them.
 */
package app.framework.common.ui.reader_group

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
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
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import app.framework.common.BaseBindingFragment
import app.framework.common.BuildConfig
import app.framework.common.app.feedback.detail.FeedBackDetailViewModelFactory
import app.framework.common.app.library.RefreshLoadListener
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.premium.PremiumViewModel
import app.framework.common.app.premium.SkuWrapper
import app.framework.common.app.reader.PageItemTextView
import app.framework.common.app.reader.adapter.ReaderBindingViewHolder
import app.framework.common.app.reader.adapter.ReaderFieldViewHolder
import app.framework.common.app.reader.adapter.ReaderPageListAdapter
import app.framework.common.app.reader.dialog.EndViewModel
import app.framework.common.app.reader.manager.ReaderVerticalManager
import app.framework.common.widgets.StatusLayoutPresenter
import app.model2.PaymentChannel
import app.util.ViewFinder
import com.google.android.gms.common.GoogleApiAvailability
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.domain.model.ChapterDetail
import core.WorkScheduler
import databinding.FragmentReaderLayoutBinding
import dialog.LoadingDialog
import domain.EndPageBooks
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.app.widgets.StatusLayout
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_google.payment.GooglePlayPayment
import group.deny.reader.config.ReaderConfigStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import text.layout.TextLayout
import text.layout.TextPaints
import kotlin.math.roundToInt
import model.BookInfo
import app.model2.Chapter
import org.json.JSONException
import org.json.JSONObject
import app.reader.page.ReaderBookEndItem
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import reader.chapter.ChapterBase

class WelvaNoFragment : BaseBindingFragment<FragmentReaderLayoutBinding>(), ScreenAutoTracker, PaymentListener {

    /**
     * Set true once readLog emits, and sent as is_real_read in the read_stop event.
     */
    var isRealRead = false
    /**
     * Wall-clock milliseconds set in onResume once reading has started; onPause subtracts it and
     * sends whole seconds, so 95400 ms becomes a read_time of 95.
     */
    var readingTime: Long = 0L
    lateinit var mStateHelper: StatusLayoutPresenter
    var isLibraryFull = false
    lateinit var paymentClient: GooglePlayPayment
    var mBook: BookInfo? = null
    var catalogSize = 0
    /**
     * Set in chapterReady's doOnNext on the emitting thread; both onResume's session restart and
     * onPause's read_stop report are skipped until the first chapter has arrived.
     */
    var isReadingStarted = false
    var isChapterReported = false
    var isBookInLibrary = false
    var hasEndRecommend = false
    var isPrivilegeBook = false
    lateinit var mLoadingDialog: LoadingDialog
    var premiumProduct: SkuWrapper? = null
    /**
     * Replaced whenever PremiumViewModel.channelSubject emits a list of PaymentChannel.
     */
    var availablePaymentPackage: List<PaymentChannel> = ArrayList()
    /**
     * Passed unchanged to consumePurchase in startPurchase; it starts empty.
     */
    var orderId: String = ""
    val mSessionId = AtomicInteger(0)
    /**
     * Assigned from _platforms[0] in onViewCreated, so startPurchase only sees the filtered
     * platform.
     */
    var channel: String = ""
    val historyPark = LinkedHashMap<Int, StringBuilder>()
    val similarBooks = ArrayList<BookInfo>()
    val boughtSkuList = ArrayList<PurchaseInfo>()
    val restoreSubsSkus = ArrayList<PurchaseInfo>()

    /** The book offered when the user leaves or reaches the end; shown once ([isChapterLoaded]). */
    var pageTracker: EndPageBooks? = null
    var isChapterLoaded = false
    /** The SKUs and payment channels a locked chapter's purchase row offers. */
    var pendingSkus: List<SkuWrapper> = emptyList()
    /**
     * A getter rather than a copy, so it always reflects the latest channel emission.
     */
    val pendingList: List<PaymentChannel> get() = availablePaymentPackage
    val pageTitle: String get() = getString(R.string.purchase_vip_to_read_all)
    val emptyTag: String get() = channel
    /** The chapter whose purchase (or sign-in) row is shown, reopened after a purchase. */
    var pendingCount = 0
    var pendingPayment = false
    var pendingRefresh = false
    var isBookOpen = true
    var shouldTrack = false
    var firstLoad = true
    /** The chapter and page the reader last scrolled to. */
    var lastPosition = 0
    var lastChapterIndex = 0
    var enableReport = false

    /**
     * Falls back to "other" when no argument was given; it is sent with trackReadStart on each
     * resume.
     */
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

    /** The app's shared preferences (global_pref, global_pref_2). */
    private val preferences: SharedPreferences
        get() = requireContext().getSharedPreferences("global_pref", Context.MODE_PRIVATE)
    /**
     * Both preference getters call requireContext on every read, so they only work while the
     * fragment is attached; this one supplies reader_setting_change_switch in onViewCreated.
     */
    private val preferences2: SharedPreferences
        get() = requireContext().getSharedPreferences("global_pref_2", Context.MODE_PRIVATE)

    /**
     * Built from the stored reader config with the default typeface forced. showSettings and
     * onViewCreated change its config, and onPause saves it back through ReaderConfigStore, so a
     * new text size carries over to later sessions.
     */
    val mLayout: TextLayout by lazy {
        val config = ReaderConfigStore.load(requireContext())
        config.typeface = Typeface.DEFAULT
        TextLayout(TextPaints(), config)
    }

    /**
     * Loaded the same way, then given its own padding, spacing, regular_font and a 14sp size
     * measured with the system display metrics (at a density of 3.0 that is 42px, truncated by
     * toInt).
     */
    val mBookIntroLayout: TextLayout by lazy {
        val config = ReaderConfigStore.load(requireContext())
        config.paddingTop = AppUtils.dipToPx(0)
        config.paddingBottom = AppUtils.dipToPx(8)
        config.lineSpacing = AppUtils.dipToPx(2)
        config.paragraphSpacing = AppUtils.dipToPx(10)
        config.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, Resources.getSystem().displayMetrics).toInt()
        config.typeface = ResourcesCompat.getFont(requireContext(), R.font.regular_font)
        TextLayout(TextPaints(), config)
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent id and absent arguments both give 0.
     */
    val mBookId: Int by lazy { arguments?.getInt("book_id") ?: 0 }

    val mChapterId: Int by lazy { arguments?.getInt("chapter_id") ?: 0 }

    private val _addToLibrary: Boolean by lazy { arguments?.getBoolean("add_library") ?: false }

    /**
     * Held in this fragment's ViewModelStore; the factory receives the book and chapter ids taken
     * from the arguments.
     */
    val mViewModel: BookReaderViewModel by lazy {
        ViewModelProvider(this, WelvaNoViewModelFactory(mBookId, mChapterId)).get(BookReaderViewModel::class.java)
    }

    val readerPageListAdapter: ReaderPageListAdapter by lazy {
        ReaderPageListAdapter(mLayout, mBookIntroLayout, requireContext())
    }

    /**
     * Its bookSubject fills pageTracker and hasEndRecommend in onViewCreated.
     */
    private val mEndViewModel: EndViewModel by lazy {
        ViewModelProvider(this, FeedBackDetailViewModelFactory(mBookId, 4)).get(EndViewModel::class.java)
    }

    val mPremiumViewModel: PremiumViewModel by viewModels(factoryProducer = PremiumViewModelFactoryProvider)

    /** The two view models under the names the reader's handlers use. */
    val viewModel: BookReaderViewModel get() = mViewModel
    val premiumViewModel: PremiumViewModel get() = mPremiumViewModel
    /** Set once the user asked to unlock the locked chapter (EnsureViewsRetryAction). */
    var isSubscribed = false

    /**
     * Emptied and refilled on each cachedIds emission, so it holds only the latest list.
     */
    val cachedBooks = ArrayList<Int>()

    private val mReaderListScrollListener: ReaderScrollListener by lazy { ReaderScrollListener(this) }

    // Google Play is dropped when other platforms exist and Play services are unavailable
    private val _platforms: List<String> by lazy {
        // Any result other than 0 from Play services is treated as unavailable.
        val availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val platforms = BuildConfig.PLATFORMS.toMutableList()
        // A single platform is always kept, so a one-entry list survives even without Play
        // services; for example, [googleplay, huawei] without Play services becomes [huawei]. An
        // empty PLATFORMS list stays empty and then fails at _platforms[0].
        if (platforms.size != 1 && availability != 0) {
            platforms.remove("googleplay")
        }
        platforms
    }

    /**
     * Scrolling down pushes false into mStartEndAction, which dims the add-to-library indicator
     * after the debounce.
     */
    val mCurrentLayoutManager: ReaderVerticalManager by lazy {
        ReaderVerticalManager(requireContext()).apply {
            onScrollDown = { mStartEndAction.onNext(false) }
            verticalScrollEnabled = true
        }
    }

    /**
     * payResultReceiver listens for the PAY_RESULT action and h5RefreshBroadCastReceiver for
     * ACTION_H5_REFRESH; both are registered in onViewCreated and unregistered in onDestroyView.
     */
    val payResultReceiver = ReaderBroadcastReceiver(this, 0)
    val h5RefreshBroadCastReceiver = ReaderBroadcastReceiver(this, 1)
    /**
     * Posted on mHandler 300000 ms (five minutes) after each resume; onPause removes every
     * callback on mHandler, so it only runs if the fragment stays resumed that long.
     */
    val mIntervalTask = KeepScreenOffTask(this)
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * A PublishSubject delivers only to current subscribers, so values pushed before onViewCreated
     * subscribes are dropped.
     */
    val mStartEndAction: PublishSubject<Boolean> = PublishSubject.create()

    fun requireBinding(): FragmentReaderLayoutBinding = binding

    /**
     * Called from the adapter's purchase row. The loading dialog that premiumEvent shows is
     * dismissed first, and the chosen SKU is kept in premiumProduct.
     */
    fun startPurchase(response: SkuWrapper) {
        mLoadingDialog.dismiss()
        premiumProduct = response
        // "huawei" and "googleplay" both launch through paymentClient; no other channel is built.
        if (channel == "huawei" || channel == "googleplay") {
            paymentClient.consumePurchase(this, response.product.productId, orderId)
        }
    }

    /**
     * Sends two reports for a chapter: a read_chapter analytics event and a unique
     * ReportReadChapterWorker job. Nothing is sent while the current chapter has no detail.
     * APPEND_OR_REPLACE queues each chapter's job behind any pending one, so reports for quickly
     * read chapters are not lost.
     */
    fun reportReadChapter(chapterId: Int) {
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
            SensorsAnalytics.track("read_chapter", json)

            // is_vip maps vip 1 to 2 and any other vip value to 0.
            val map = mutableMapOf<String, Any?>(
                "book_id" to mBookId,
                "chapter_id" to chapterId,
                "section" to mViewModel.section,
                "is_vip" to (if (detail.vip != 1) 0 else 2)
            )
            val data = Data.Builder().putAll(map).build()
            WorkScheduler.enqueueUniqueWork(
                "ReportReadChapterWorker", data, ViewFinder.workManager,
                "ReportReadChapterWorker", ExistingWorkPolicy.APPEND_OR_REPLACE
            )
        }
    }

    /**
     * True when the first and last visible rows are pages of different chapters, meaning a chapter
     * boundary is on screen. If either row is not a page holder, including a missing holder for
     * position -1, the result is false.
     */
    val isPageChanged: Boolean
        get() {
            val firstPosition = mCurrentLayoutManager.findFirstVisibleItemPosition()
            val lastPosition = mCurrentLayoutManager.findLastVisibleItemPosition()
            val firstVH = requireBinding().readerList.findViewHolderForAdapterPosition(firstPosition)
            val lastVH = requireBinding().readerList.findViewHolderForAdapterPosition(lastPosition)
            return if (firstVH is ReaderFieldViewHolder && lastVH is ReaderFieldViewHolder) {
                firstVH.item?.chapterId != lastVH.item?.chapterId
            } else {
                false
            }
        }

    /**
     * Skipped when the view is gone, when the indicator is GONE because the book is already in the
     * library, or when the last visible row is a ReaderBindingViewHolder. Hiding dims the
     * indicator to 0.3 and slides it right by 80% of its width plus 12dp; a 100px width with 36px
     * of margin moves it 108.8px. Showing restores it to full alpha at x 0.
     */
    fun animateLikeIndicator(show: Boolean) {
        if (isDetached || view == null) {
            return
        }
        if (requireBinding().readerLikeIndicator.visibility == View.GONE) {
            return
        }
        val curPos = mCurrentLayoutManager.findLastVisibleItemPosition()
        val currentHolder = requireBinding().readerList.findViewHolderForAdapterPosition(curPos)
        if (currentHolder is ReaderBindingViewHolder) return

        if (show) {
            requireBinding().readerLikeIndicator.animate().alpha(1f).translationX(0f)
        } else {
            val animator = requireBinding().readerLikeIndicator.animate().alpha(0.3f)
            animator.translationX((requireBinding().readerLikeIndicator.width + AppUtils.dipToPx(12)) * 0.8f)
        }
    }

    fun refreshPageItem(state: ChapterBase) {
        // Continues only when the state code is null or -1 (no further chapter). It then adds the
        // book's end row below the pages, as chapter -1.
        if (state.itemChapterId() != null) {
            val code = state.itemChapterId()
            if (code == null || code != -1) {
                return
            }
        }
        // pageState can emit many times, and this check keeps a single end row in the list.
        if (readerPageListAdapter.hasBookEnd()) return
        val item = ReaderBookEndItem()
        readerPageListAdapter.insertItems(1, -1, arrayListOf(item))
    }

    /**
     * A null message falls back to the generic error text; the pending loading dialog is closed
     * first.
     */
    fun showErrorDialog(msg: String?) {
        mLoadingDialog.dismiss()
        AlertDialog.Builder(requireContext()).apply {
            setTitle(getString(R.string.dialog_title_error_purchase))
            setMessage(msg ?: getString(R.string.dialog_text_error_other))
            setPositiveButton(getString(R.string.confirm), null)
        }.show()
    }

    /**
     * A linear scan of catalogList. An unknown id returns 0, the same as the first chapter, so
     * onPause's progress for a missing chapter is computed as if it were chapter one.
     */
    fun indexOfChapter(chapterId: Int): Int {
        var index = 0
        for (item in mViewModel.catalogList) {
            if (item.id == chapterId) {
                return index
            }
            index++
        }
        return 0
    }

    fun handleRestoredSkus(restoreSubsSkus: List<PurchaseInfo>) {
    }

    /** Opens [chapterId] in place of the pages shown, with the menu closed. */
    private fun openChapter(chapterId: Int) {
        setReaderBarVisible(false)
        mViewModel.requestChapter(chapterId, 0)
    }

    /** The book's chapters; the one picked opens. */
    private fun showCatalog() {
        val chapters = mViewModel.catalogList
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.reader_menu_catalog)
            .setItems(chapters.map { it.title }.toTypedArray()) { _, which -> openChapter(chapters[which].id) }
            .show()
    }

    /** The text size, a step of 2sp larger or smaller (12 to 32sp); the chapter is laid out again. */
    private fun showSettings() {
        // The step is in pixels, so the 6 to 16 step bounds scale with density: at 3.0 the step is
        // 6px and sizes stay within 36 to 96px, and 96 plus a step clamps back to 96.
        val step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2f, resources.displayMetrics).toInt()
        val sizes = arrayOf(getString(R.string.reader_settings_larger), getString(R.string.reader_settings_smaller))
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.reader_menu_settings)
            .setItems(sizes) { _, which ->
                val size = mLayout.config.textSize + if (which == 0) step else -step
                mLayout.config.textSize = size.coerceIn(6 * step, 16 * step)
                setReaderBarVisible(false)
                mViewModel.refresh()
            }
            .show()
    }

    /**
     * Keeps the adapter's menu flag in step with the bottom bar; the adapter reports taps back
     * through onMenuVisibilityChanged.
     */
    fun setReaderBarVisible(isVisible: Boolean) {
        requireBinding().readerBottomBar.visibility = if (isVisible) View.VISIBLE else View.GONE
        readerPageListAdapter.menuVisible = isVisible
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
        consumeResult.skuId.toString()
    }

    override fun onRestoreSubs(restoreSubsSkus: List<PurchaseInfo>) {
        handleRestoredSkus(restoreSubsSkus)
    }

    override fun onAcknowledgeResult(acknowledgeResult: ConsumeResult) = Unit

    /**
     * Restored SKUs go to purchaseSubject, the same path that onPurchaseResult uses for a
     * successful purchase.
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
        restoreSubsSkus.addAll(boughtSkuList)
        mPremiumViewModel.purchaseSubject.onNext(restoreSkus)
    }

    /**
     * The backslash keeps Kotlin from treating the string as a template, so the property key is
     * the literal $title.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject = JSONObject().put("\$title", "reader")

    override fun onNoPendingPurchase() = Unit

    /**
     * The branch depends on the ordinal of the status enum, so reordering its constants changes
     * the behavior. Ordinal 0 forwards the purchase to purchaseSubject. Ordinal 4 shows a cancel
     * toast and drops the pending order when a skuId exists. Ordinal 3 reports an already-owned
     * product and releases the client. Ordinal 1 is ignored, and any other ordinal opens the error
     * dialog.
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        val status = purchaseResult.status
        status.toString()
        val purchase = purchaseResult.purchaseInfo
        purchase.toString()
        when (status.ordinal) {
            0 -> {
                if (purchase != null) {
                    mPremiumViewModel.purchaseSubject.onNext(listOf(purchase))
                }
            }

            4 -> {
                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                val productId = purchaseResult.skuId
                if (productId.isNotEmpty()) {
                    mPremiumViewModel.removeOrder(productId, paymentClient.channelName)
                }
            }

            1 -> Unit

            3 -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                paymentClient.release()
            }

            else -> {
                showErrorDialog(purchaseResult.errorMsg)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After request 100 returns RESULT_OK, the reader and premium data are reloaded behind the
        // loading state; request 2020 is handed by tag to the child PaymentDialogFragment, if one
        // exists.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mStateHelper.showLoading()
            mViewModel.refresh()
            mPremiumViewModel.refresh()
        } else if (requestCode == 2020) {
            childFragmentManager.findFragmentByTag("PaymentDialogFragment")?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The client is built before the view exists, so the lateinit paymentClient is ready for
     * startPurchase and onPurchaseResult. As a lifecycle observer it follows this fragment's
     * lifecycle, and its results come back through the PaymentListener overrides here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates a new PaymentClient and binds it to this fragment's lifecycle
        val client = GooglePlayPayment(requireContext())
        client.setListener(this)
        lifecycle.addObserver(client)
        paymentClient = client
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * On each resume after reading has started, readChapterIds shrinks to the current chapter
     * only, so every session counts its chapters afresh; for example, {5, 6, 7} while on chapter 7
     * becomes {7}. The session start time and the read_start event follow.
     */
    override fun onResume() {
        super.onResume()
        if (isReadingStarted) {
            val viewModel = mViewModel
            val readChapters = viewModel.readChapterIds
            if (readChapters.size > 0) {
                readChapters.clear()
                val detail = viewModel.mCurrentChapter.detail
                if (detail != null) {
                    readChapters.add(detail.id)
                }
            }
            readingTime = System.currentTimeMillis()
            SensorsAnalytics.trackReadStart(mBookId.toString(), sourcePage, sourcePosition, mViewModel.isFirstRead)
        }
        requireBinding().readerList.keepScreenOn = true
        mHandler.postDelayed(mIntervalTask, 300000L)
        if (isPrivilegeBook) {
            isPrivilegeBook = false
        }
    }

    /**
     * Subscriptions are cleared first so that no stream touches the binding during teardown. The
     * adapter's callbacks are nulled because the adapter is a fragment field that outlives the
     * view. super runs last so that the binding is still there for these steps. The REPLACE policy
     * keeps only the newest ReadingReportWorker job.
     */
    override fun onDestroyView() {
        disposables.clear()
        mLoadingDialog.dismiss()
        requireBinding().readerList.removeOnScrollListener(mReaderListScrollListener)
        requireBinding().readerLikeIndicator.clearAnimation()
        readerPageListAdapter.apply {
            onMenuVisibilityChanged = null
            onRetryClick = null
            onPurchaseClick = null
        }
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(payResultReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(h5RefreshBroadCastReceiver)
        WorkScheduler.enqueueUniqueWork("ReadingReportWorker", null, ViewFinder.workManager, "ReadingReportWorker", ExistingWorkPolicy.REPLACE)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        if (isReadingStarted) {
            val chapter = mViewModel.currentChapterDetail
            if (chapter != null) {
                val readTime = System.currentTimeMillis() - readingTime
                // Progress is the one-based chapter position as a percentage; chapter index 9 of
                // 40 gives 10 × 100 / 40 = 25.
                val progress = (indexOfChapter(chapter.id) + 1) * 100.0f / mViewModel.chapterList.size
                val bookIdText = mBookId.toString()
                val chapterIdText = chapter.id.toString()
                val json = JSONObject()
                json.put("book_id", bookIdText)
                json.put("chapter_id", chapterIdText)
                json.put("chapter_code", chapter.chapterCode)
                json.put("read_progress", progress.roundToInt())
                json.put("read_chapters", mViewModel.readChapterIds.size)
                json.put("is_last_free", mViewModel.isLastFree())
                json.put("is_first_locked", mViewModel.isFirstLocked())
                // Integer division truncates to whole seconds.
                json.put("read_time", readTime / 1000)
                json.put("is_last_chapter", chapter.nextChapter == null)
                json.put("is_real_read", isRealRead)
                json.put("user_first_read", mViewModel.isFirstRead)
                json.put("\$is_first_time", true)
                SensorsAnalytics.track("read_stop", json)

                // History is saved only when the top visible row is a page, not a loading, error
                // or end row.
                val firstVisible = mCurrentLayoutManager.findFirstVisibleItemPosition()
                if (requireBinding().readerList.findViewHolderForAdapterPosition(firstVisible) is ReaderFieldViewHolder) {
                    val firstPos = mCurrentLayoutManager.findFirstVisibleItemPosition()
                    val lastPos = mCurrentLayoutManager.findLastVisibleItemPosition()
                    // Text offset of the first line reaching the bottom of a visible page (where
                    // reading resumes)
                    val lineNum = run {
                        // With a chapter boundary on screen, reading resumes at offset 0 of the
                        // later chapter chosen below; -1 means that no visible page had a
                        // qualifying line.
                        if (isPageChanged) {
                            return@run 0
                        }
                        if (firstPos <= lastPos) {
                            for (i in firstPos..lastPos) {
                                val pageTextView = mCurrentLayoutManager.findViewByPosition(i)
                                    ?.findViewById<PageItemTextView>(R.id.page_text_view)
                                val lastTextLine = pageTextView?.let { textView ->
                                    val pageContentBottom = textView.height - textView.bottom
                                    textView.layout?.lines?.firstOrNull { it.bottom >= pageContentBottom }
                                }
                                if (lastTextLine != null) {
                                    return@run lastTextLine.offset
                                }
                            }
                        }
                        -1
                    }
                    // When a boundary is visible, the chapter of the last visible page is used,
                    // which pairs with the offset 0 above; otherwise, or if that row is not a
                    // page, the view model's current chapter is used.
                    val currentChapterId = if (isPageChanged) {
                        val holder = requireBinding().readerList.findViewHolderForAdapterPosition(mCurrentLayoutManager.findLastVisibleItemPosition())
                        (holder as? ReaderFieldViewHolder)?.item?.chapterId ?: mViewModel.currentChapter().chapterId
                    } else {
                        mViewModel.currentChapter().chapterId
                    }
                    val chapterTitle = mViewModel.currentChapter().detail?.title ?: ""
                    val chapterIndex = indexOfChapter(currentChapterId)
                    // Negative ids, such as the -1 book-end row, are stored as 0.
                    mViewModel.saveReadHistory(
                        if (currentChapterId < 0) 0 else currentChapterId,
                        chapterTitle,
                        lineNum,
                        chapterIndex
                    )
                    // REPLACE keeps only the newest pending history push.
                    WorkScheduler.enqueueUniqueWork(
                        "BookHistoryPushWorker", null, ViewFinder.workManager,
                        "BookHistoryPushWorker", ExistingWorkPolicy.REPLACE
                    )
                }
            }
        }

        // The config is saved on every pause, even before reading has started, and all handler
        // callbacks, including the screen task, are removed.
        ReaderConfigStore.save(requireContext(), mLayout.config)
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentReaderLayoutBinding {
        // attachToParent is false because the fragment manager adds the view itself.
        return FragmentReaderLayoutBinding.inflate(inflater, container, false)
    }

    override fun initView() = Unit

    /**
     * The order matters: the adapter and layout manager are set, and mLoadingDialog and
     * mStateHelper exist, before the subscriptions that use them are made.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.systemUiVisibility = view.systemUiVisibility or 0x1706
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.let {
                // Pages are drawn under a display cutout too.
                it.window.attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }

        // This is the first padding, taken from the system resource; the insets listener below
        // replaces it whenever the window reports a top inset.
        requireBinding().readerToolbar.setPadding(0, statusBarHeight(), 0, 0)
        mLoadingDialog = LoadingDialog(requireContext())

        requireBinding().readerList.apply {
            adapter = readerPageListAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = mCurrentLayoutManager
        }
        readerPageListAdapter.onMenuVisibilityChanged = { visible: Boolean -> setReaderBarVisible(visible) }
        readerPageListAdapter.onRetryClick = { mViewModel.refresh() }
        readerPageListAdapter.onPurchaseClick = { product: SkuWrapper -> startPurchase(product) }
        // The locked chapter's row unlocks it from the user's balance (signing the device in first).
        readerPageListAdapter.loginClickAction = EnsureViewsRetryAction(this)
        // The menu: the book's contents, the next chapter and the text size.
        requireBinding().readerMenuCatalog.setOnClickListener { showCatalog() }
        // Nothing happens when the next chapter id is null or not positive.
        requireBinding().readerMenuNext.setOnClickListener {
            mViewModel.currentChapter().nextChapterId?.takeIf { it > 0 }?.let { openChapter(it) }
        }
        requireBinding().readerMenuSettings.setOnClickListener { showSettings() }

        // Pull-to-refresh and load-more each get their own RefreshLoadListener.
        requireBinding().readerRefresh.setOnRefreshListener(RefreshLoadListener(this))
        val refreshLayout = requireBinding().readerRefresh
        refreshLayout.setOnLoadMoreListener(RefreshLoadListener(this))
        refreshLayout.setEnableLoadMore(true)

        // The error view is prepared up front with its retry and back listeners and a visible back
        // button, then the layout switches straight to loading; mStateHelper is assigned only
        // after this setup.
        val stateHelper = StatusLayoutPresenter(requireBinding().readerStatus)
        stateHelper.bindLifecycle(viewLifecycleOwner)
        stateHelper.setEmptyImageAndDesc(2131231362, getString(R.string.reader_empty_text_book_not_exists))
        val errorDesc = getString(R.string.reader_error_text_open_book_failed)
        val retryListener = WelvaNoClickListener(this, 2)
        val backListener = WelvaNoClickListener(this, 3)
        stateHelper.showErrorWithRetry(errorDesc, retryListener)
        requireBinding().readerStatus.let { layout ->
            val backView: View = layout.getStateView(StatusLayout.State.ERROR, R.id.state_error_back)
            backView.visibility = View.VISIBLE
            backView.setOnClickListener(backListener)
        }
        mStateHelper = stateHelper
        mStateHelper.showLoading()

        // statusBarHeight gives the layout config the height to reserve at the top of the page
        // text.
        mLayout.config.statusBarHeight = statusBarHeight()
        mLayout.config.settingChangeSwitch = preferences2.getBoolean("reader_setting_change_switch", false)
        val root = requireBinding().root
        // The top bar keeps clear of the status bar when the window reports its inset.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            if (top > 0) requireBinding().readerToolbar.setPadding(0, top, 0, 0)
            insets
        }
        // These registrations last as long as the view, matching the unregister calls in
        // onDestroyView.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(payResultReceiver, IntentFilter("elritix.intent.action.PAY_RESULT"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(h5RefreshBroadCastReceiver, IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        requireBinding().readerTopButton.setOnClickListener(WelvaNoClickListener(this, 0))
        requireBinding().readerLikeIndicator.setOnClickListener(WelvaNoClickListener(this, 1))
        requireBinding().readerList.addOnScrollListener(mReaderListScrollListener)
        requireView().setOnTouchListener(ScreenTouchListener(this))
        // The first platform left after filtering becomes the channel. It decides in startPurchase
        // whether to use the in-app client.
        channel = _platforms[0]

        // The SKUs a locked chapter's purchase row offers, and the payment channels.
        disposables.add(
            mPremiumViewModel.skuSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { result -> result.data?.let { pendingSkus = it } }
        )
        disposables.add(
            mPremiumViewModel.channelSubject.observeOn(AndroidSchedulers.mainThread())
                .subscribe { channels ->
                    @Suppress("UNCHECKED_CAST")
                    (channels as? List<PaymentChannel>)?.let { availablePaymentPackage = it }
                }
        )

        // A completed purchase reopens the chapter, now unlocked.
        val purchaseComplete = mPremiumViewModel.completeSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                mStateHelper.showLoading()
                mViewModel.refresh()
            }

        val libraryFull = mViewModel.libraryFull.subscribe { full: Boolean -> isLibraryFull = full }

        val similarRecommendBook = mViewModel.similarRecommendBook.subscribe { books ->
            similarBooks.clear()
            similarBooks.addAll(books)
        }

        val chapterUnlocked = mViewModel.chapterUnlocked.subscribe { }

        val reportChapterResult = mViewModel.reportChapterResult.subscribe { reported -> isChapterReported = reported }

        val pageState = mViewModel.pageState.subscribe { state: ChapterBase -> refreshPageItem(state) }

        // Chapters come into the page list as they load.
        val chapterReadyHandler = ChapterReadyHandler(this)
        val chapterContent = mViewModel.chapterContent.subscribe { chapterReadyHandler(it) }

        val book = mViewModel.book.subscribe { detail: BookInfo -> mBook = detail }

        val catalog = mViewModel.catalog.subscribe { list: List<Chapter> -> catalogSize = list.size }

        // doOnNext runs before the thread switch, so isReadingStarted is set even if the
        // main-thread report is delayed.
        val chapterReady = mViewModel.chapterReady.doOnNext { isReadingStarted = true }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { chapter: ChapterDetail -> reportReadChapter(chapter.id) }

        val readLog = mViewModel.readLog.subscribe { isRealRead = true }

        val cachedIds = mViewModel.cachedIds.subscribe { ids: List<Int> ->
            cachedBooks.clear()
            cachedBooks.addAll(ids)
        }

        // Only the last value after 500 ms without new values is applied; a burst of scroll-down
        // events dims the indicator once.
        val startEndAction = mStartEndAction.debounce(500L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { show: Boolean -> animateLikeIndicator(show) }

        val bookInLib = mViewModel.bookInLib.subscribe { inLibrary: Boolean ->
            isBookInLibrary = inLibrary
            // The add-to-library button is offered only while the book is not in the library.
            requireBinding().readerLikeIndicator.visibility = if (inLibrary) View.GONE else View.VISIBLE
        }

        // The dialog stays up until startPurchase or showErrorDialog dismisses it.
        disposables.add(mViewModel.premiumEvent.subscribe { mLoadingDialog.show() })

        val endRecommendBook = mEndViewModel.bookSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe { recommend: EndPageBooks ->
                pageTracker = recommend
                hasEndRecommend = true
            }
        disposables.add(endRecommendBook)

        // Every subscription goes into the same container, which onDestroyView clears in one call.
        disposables.addAll(
            libraryFull, catalog, book, pageState, chapterReady, readLog, cachedIds,
            startEndAction, bookInLib, similarRecommendBook, chapterUnlocked, chapterContent,
            purchaseComplete, reportChapterResult
        )
        // The add_library argument adds the book to the shelf each time the view is created.
        if (_addToLibrary) mViewModel.addToBookshelf()

        // The flag is read and then set to false at once, so the guide stub inflates only on the
        // very first open for this preference store.
        val isFirstOpen = preferences.getBoolean("new_reader_first_open", true)
        val editor = preferences.edit()
        editor.putBoolean("new_reader_first_open", false)
        editor.apply()
        if (isFirstOpen) {
            requireBinding().readerGuideStub.setOnInflateListener(GuideInflateListener())
            requireBinding().readerGuideStub.inflate()
        }
    }

    /**
     * The same screen name is used as the $title in getTrackProperties.
     */
    override fun getScreenUrl(): String = "reader"

    /** The status bar's height in px (0 when the system names none). */
    private fun statusBarHeight(): Int {
        // getIdentifier returns 0 when the system has no such resource, which gives a height of 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
