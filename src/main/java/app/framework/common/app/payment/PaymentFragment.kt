/*
 * Lists purchasable coin products for each payment channel, creates a server order when a product
 * is tapped, starts the store billing flow or opens a payment URL, and sends finished purchases
 * back to the server for verification. Data arrives through the view model's Rx streams: channels
 * feed bindChannel, serverSkus is resolved against the billing client in serverSkusObserve and
 * handed back through emitChannelSkus, and productList fills the Epoxy controller. Billing
 * callbacks push purchases into viewModel.purchases; lists arriving on purchaseComplete become
 * CompleteOrder requests whose outcomes reach orderChanged. pendingCount ties these requests
 * together, and paymentClients must exist from onCreate before any stream or click uses them.
 */
package app.framework.common.app.payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.BuildConfig
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.exclusive.ExclusiveClickListener
import app.framework.common.app.home.SensorsAnalyticsViewModel
import app.framework.common.app.library.LibraryViewModelFactory
import app.framework.common.app.login.LoginActivity
import app.framework.common.app.payment.dialog.RechargeSuccessDialog
import app.framework.common.widgets.StatusLayoutPresenter
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import com.elritix.common.transform.ExceptionTransform
import com.elritix.domain.model.ActOperation
import app.ui.binding.ProductListBinding2
import app.util.ViewFinder
import app.model2.PaymentChannel
import app.model2.PaymentResponse
import app.model2.Product
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_google.payment.GooglePlayPayment
import domain.PaymentOrder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.launch
import dialog.LoadingDialog
import org.json.JSONObject
import app.payment.PaymentBridge
import app.payment.SkuQuery
import app.platform.PlatformFactory
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import payment.model.SkuItem
import result.ApiResult
import result.EndState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import router.AccessChecker
import factory.ViewModelFactory

/**
 * Receives billing callbacks as a PaymentListener and supplies page properties to Sensors
 * Analytics as a ScreenAutoTracker.
 */
class PaymentFragment : BaseFragment<ProductListBinding2>(), PaymentListener,
    ScreenAutoTracker {
    private val totalProductList: MutableList<Product> by lazy { arrayListOf() }

    /**
     * Starts from BuildConfig.PLATFORMS and drops "googleplay" only when more than one platform is
     * configured and Play services is not available. For example, ["googleplay", "huawei"] on a
     * device without Play services becomes ["huawei"], while a one-entry list is kept as it is.
     * Because it calls requireContext, the first read must happen while the fragment is attached;
     * onCreate and the view model factory both read it.
     */
    private val platforms: List<String> by lazy {
        val googleDeveloper =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        val platform = BuildConfig.PLATFORMS.toMutableList()
        if (platform.size != 1 && googleDeveloper != ConnectionResult.SUCCESS) {
            platform.remove("googleplay")
        }
        platform
    }

    /**
     * When true, a verified purchase finishes the host activity instead of reloading the current
     * channel.
     */
    private val autoBack: Boolean by lazy {
        arguments?.getBoolean("auto_back") ?: false
    }

    private val source: String? by lazy {
        arguments?.getString("source")
    }
    /**
     * Defaults to an empty string so the analytics calls always get a non-null page name.
     */
    private val sourcePage: String by lazy {
        arguments?.getString("source_page") ?: ""
    }

    private val eventId: String? by lazy {
        arguments?.getString("event_id")
    }

    private val eventType: String? by lazy {
        arguments?.getString("event_type")
    }

    private val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    /**
     * The factory receives the filtered platform list, so the first access to viewModel also
     * resolves platforms.
     */
    val viewModel by viewModels<PaymentViewModel2> {
        LibraryViewModelFactory(platforms, 1)
    }

    private val saViewModel: SensorsAnalyticsViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelFactory(9)
        )[SensorsAnalyticsViewModel::class.java]
    }

    /**
     * Number of CompleteOrder requests still waiting for an orderResult. purchaseCompleted raises
     * it once per order and orderChanged lowers it once per success or error.
     */
    private val pendingCount = AtomicInteger()
    /**
     * Product id from the most recently created order, used to attribute error reports in
     * orderChanged. It is reset after every orderResult event.
     */
    private var pendingOrderId = ""

    /**
     * Keyed by platform string. Each bridge is also registered as a lifecycle observer in
     * onCreate.
     */
    private lateinit var paymentClients: LinkedHashMap<String, PaymentBridge>
    private lateinit var paymentLoadingDialog: PaymentLoadingDialog
    private lateinit var _loadingDialog: LoadingDialog
    private lateinit var mStateHelper: StatusLayoutPresenter
    private lateinit var controller: PaymentController
    private val channels = arrayListOf<PaymentChannel>()
    /**
     * Set first by bindChannel to the first channel returned and replaced whenever
     * productListChanged delivers a channel. Item clicks and purchase callbacks read it, so it has
     * to be set before they run.
     */
    private lateinit var curChannel: PaymentChannel

    /**
     * Product of the purchase started from this screen. reportPurchaseResult checks it to decide
     * whether to close the pending analytics event or to report from purchaseQueue.
     */
    private var pendingProduct: Product? = null

    /**
     * Maps a product id to the SkuItem the user tapped. In this class it is only written.
     */
    val productTag = java.util.LinkedHashMap<String, SkuItem?>()
    /**
     * purchaseQueue is what reportPurchaseResult searches by skuId; onRestoreSkus appends the
     * contents of restoreQueue to it.
     */
    val restoreQueue = arrayListOf<PurchaseInfo>()
    val purchaseQueue = arrayListOf<PurchaseInfo>()
    /**
     * Set by the restore menu item and cleared only when a restore callback reports no purchases.
     */
    var restorePending = false

    override fun getScreenUrl(): String {
        return "pay"
    }

    /**
     * Dispatches clicks forwarded through handleEvent. Event 14 opens a banner target, event 13
     * buys a product and event 15 switches channel; data of any other type is ignored.
     */
    private fun onEvent(event: Int, data: Any?) {
        when (event) {
            14 -> {
                if (data is ActOperation) {
                    val url = data.url
                    val handled = AccessChecker().navigate(requireContext(), url)

                    // A banner click is tracked only when AccessChecker handled the URL. Otherwise
                    // the login screen opens.
                    if (handled) {
                        SensorsAnalytics.trackBannerClick(
                            data.id.toString(), data.popPosition.toString(),
                            data.eventId, data.groupId.toString()
                        )
                    } else {
                        LoginActivity.start(requireContext())
                    }
                }
            }

            13 -> {
                if (data is SkuWrapper) {
                    val product = data.product
                    val productId = product.id
                    val channel = curChannel.platform
                    // The dialog is shown before the coroutine starts, and it is closed either in
                    // startPayment or in the catch block.
                    _loadingDialog.setMessage(getString(R.string.dialog_text_creating_order))
                    _loadingDialog.show()

                    productTag[productId] = data.sku
                    // Runs in the fragment's lifecycleScope, so order creation is cancelled when
                    // the fragment is destroyed.
                    lifecycleScope.launch {
                        try {
                            val response =
                                viewModel.createOrderSync(
                                    productId,
                                    channel,
                                    1,
                                    source.orEmpty(),
                                    curChannel.orderExtra,
                                    ""
                                )
                            // Keeps the product id the server echoes back, so a later failed
                            // verification can still be reported against it.
                            pendingOrderId = response.skuId

                            startPayment(response)
                        } catch (e: Exception) {
                            // Any exception during order creation or launch is turned into a
                            // resolved error and shown as a toast, and no purchase flow starts.
                            val error = ExceptionTransform.toResolvedError(e)
                            _loadingDialog.dismiss()
                            AppUtils.showToast(
                                requireContext(),
                                ViewFinder.errorMessage(requireContext(), error.desc, error.code)
                            )
                        }
                    }

                    // These lines run right after the coroutine is launched, not after the order
                    // exists, so start-of-purchase analytics are sent even if order creation
                    // fails. Prices are in hundredths: a price of 499 is reported as 4.99.
                    pendingProduct = product
                    SensorsAnalytics.trackStartPurchase(
                        product.coin,
                        product.price / 100f,
                        product.premium,
                        product.id,
                        "1",
                        sourcePage,
                        curChannel.platform,
                        eventId,
                        eventType,
                        source
                    )
                }
            }

            15 -> {
                if (data is String) {
                    // Tapping the channel that is already selected does nothing, and an unknown
                    // code is ignored.
                    if (curChannel.code != data) {
                        val channel = channels.firstOrNull { channel -> channel.code == data }
                        if (channel != null) {
                            viewModel.changeToChannel(channel)
                        }
                    }
                }
            }
        }
    }

    /**
     * "huawei" and "googleplay" orders go through the matching bridge, cast to GooglePlayPayment,
     * as a consumable purchase carrying the server order id. Every other platform opens the
     * order's payUrl. If no bridge is registered for the platform, the loading dialog still closes
     * but nothing launches.
     */
    private fun startPayment(event: PaymentOrder) {
        _loadingDialog.dismiss()

        when (curChannel.platform) {
            "huawei", "googleplay" -> {
                val bridge: PaymentBridge? = paymentClients[curChannel.platform]
                bridge?.let {
                    (it as GooglePlayPayment).paymentImpl.launchPurchaseFlow(
                        this, event.skuId,
                        SkuType.CONSUMABLE, event.id
                    )
                }
            }

            else -> {
                AccessChecker().navigate(requireContext(), event.payUrl)
            }
        }
    }

    /**
     * Maps the channel list's load state onto the status layout. On success the channel list is
     * replaced, the first channel becomes current and is highlighted in the controller, and the
     * toolbar's first menu item is shown only for "googleplay" or "huawei". Success with a null
     * list throws, and so does first() on an empty list.
     */
    private fun bindChannel(result: ApiResult<List<PaymentChannel>>) {
        when (result.state) {
            LoadingState -> {
                mStateHelper.showLoading()
            }

            is ErrorState -> {
                mStateHelper.showError()
            }

            SuccessState -> {
                mStateHelper.showContent()
                val viewItem = result.data
                    ?: throw NullPointerException("it cannot be null.")
                channels.clear()
                channels.addAll(viewItem)
                val channel = viewItem.first()
                curChannel = channel
                controller.updateCurrentChannel(channel.code)
                binding.toolbar.menu.getItem(0).isVisible =
                    channel.platform == "googleplay" || channel.platform == "huawei"
            }

            EndState -> {
                mStateHelper.showEmpty()
            }

            else -> {
                mStateHelper.showError()
            }
        }
    }

    /**
     * On success this adopts the channel that came with the products and appends its products to
     * totalProductList. That list is never cleared here, so id lookups span every channel loaded
     * so far. It then pushes the channel list and SKUs into the controller. Errors close the
     * dialog and show a toast.
     */
    private fun productListChanged(result: ApiResult<ChannelSkuWarpper>) {
        when (val state = result.state) {
            LoadingState -> {
                paymentLoadingDialog.show()
            }

            SuccessState -> {
                paymentLoadingDialog.dismiss()
                result.data?.let {
                    this@PaymentFragment.curChannel = it.channel
                    val skus = it.skuWrapper
                    totalProductList.addAll(skus.map { sku -> sku.product })
                    controller.updateCurrentChannel(curChannel.code)
                    controller.setProducts(channels, skus)
                    this@PaymentFragment.binding.toolbar.menu.getItem(0).isVisible =
                        curChannel.platform == "googleplay" || curChannel.platform == "huawei"
                }
            }

            is ErrorState -> {
                paymentLoadingDialog.dismiss()
                val message = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                AppUtils.showToast(requireContext(), message)
            }

            else -> {
                paymentLoadingDialog.dismiss()
            }
        }
    }

    /**
     * Handles the server's verification result for one CompleteOrder. On success the activity
     * result is set to OK and the purchase token is acknowledged on the bridge for the response's
     * platform. The end-of-batch UI runs only once pendingCount drops to zero. A response code of
     * 200 also sends purchase analytics.
     */
    private fun orderChanged(result: ApiResult<PaymentResponse>) {
        when (val state = result.state) {
            LoadingState -> {
                _loadingDialog.setMessage(getString(R.string.dialog_text_purchasing))
                _loadingDialog.show()
            }

            SuccessState -> {
                result.data?.let { response ->
                    requireActivity().setResult(Activity.RESULT_OK)
                    val productId = response.skuId
                    paymentClients[response.platform]?.acknowledgePurchase(response.token, productId)

                    // For example, two restored purchases raise the count to 2. The first success
                    // lowers it to 1 and does nothing more; the second lowers it to 0, closes the
                    // dialog and sends the PAY_RESULT broadcast once.
                    if (pendingCount.decrementAndGet() == 0) {
                        _loadingDialog.dismiss()
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                        val autoBack = autoBack
                        val recommend = response.recommend
                        val event = recommend.event
                        // A recommend event with items opens the success dialog, and its dismissal
                        // either finishes or reloads the channel. A non-null event with no items
                        // takes no further step. A null event shows the server message instead.
                        if (event != null) {
                            if (event.items.isNotEmpty()) {
                                val dialog = RechargeSuccessDialog()
                                dialog.onDismissCallback = { confirmed ->
                                    if (autoBack && confirmed) {
                                        activity?.finish()
                                    } else {
                                        viewModel.changeToChannel(curChannel)
                                    }
                                }
                                dialog.recommend = recommend
                                dialog.show(
                                    childFragmentManager,
                                    "RechargeSuccessDialog"
                                )
                            }
                        } else {
                            AppUtils.showToast(
                                requireContext(),
                                response.message,
                            )
                            if (autoBack) {
                                activity?.finish()
                            } else {
                                viewModel.changeToChannel(curChannel)
                            }
                        }
                    }
                    if (response.code == 200) {
                        reportPurchaseResult(productId, null, true)
                        val product =
                            totalProductList.firstOrNull { data -> data.id == productId }
                        // Prices are divided by 100 as in onEvent, and a missing source is sent as
                        // "0". Products not found in totalProductList are not logged.
                        product?.let {
                            AnalyticsTracker.logPurchase(
                                it.price / 100f,
                                it.currency,
                                source ?: "0",
                            )
                        }
                    }
                }
            }

            is ErrorState -> {
                val code = state.code
                when (code) {
                    9130, 9131 -> {
                        // pending purchase
                        AppUtils.showToast(requireContext(), getString(R.string.google_dialog_text_error_pending))
                    }

                    else -> {
                        AppUtils.showToast(requireContext(), ViewFinder.errorMessage(requireContext(), state.desc, code))
                    }
                }
                // Errors lower the pending count too, so a failed verification cannot keep the
                // loading dialog open forever.
                if (pendingCount.decrementAndGet() == 0) {
                    _loadingDialog.dismiss()
                }
                reportPurchaseResult(pendingOrderId, code.toString(), false)
            }

            else -> Unit
        }
        // Cleared for every state, including loading, so a later error without a new order reports
        // an empty id.
        pendingOrderId = ""
    }

    /**
     * Turns each finished store order into a CompleteOrder for the server. The count is raised
     * before each emission so that it already includes the order when its result comes back. An
     * empty list leaves the dialog and counter untouched.
     */
    private fun purchaseCompleted(event: List<PaymentOrder>) {
        if (event.isNotEmpty()) {
            _loadingDialog.setMessage(getString(R.string.dialog_text_finish_purchase))
            _loadingDialog.setCanceledOnTouchOutside(false)
            _loadingDialog.show()
            event.forEach { payment ->
                pendingCount.getAndIncrement()
                val packageName = requireContext().packageName
                val item = CompleteOrder(
                    packageName,
                    payment.skuId,
                    payment.purchaseToken,
                    payment.id,
                    payment.channel
                )
                viewModel.completeOrder.onNext(item)
            }
        }
    }

    /**
     * An empty result after a restore request clears the flag and posts RestoreDialogRunnable to
     * the root view, so it runs on the main thread after the current work. A non-empty result
     * moves restoreQueue into purchaseQueue and sends the purchases on for verification, leaving
     * restorePending unchanged.
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
        if (restoreSkus.isEmpty()) {
            if (restorePending) {
                restorePending = false
                binding.root.post(RestoreDialogRunnable(this))
            }
            return
        }

        purchaseQueue.addAll(restoreQueue)
        viewModel.purchases.onNext(restoreSkus)
    }

    override fun onRestoreSubs(restoreSubsSkus: List<PurchaseInfo>) {
        restoreSubscriptions(restoreSubsSkus)
    }

    fun restoreSubscriptions(restoreSubsSkus: List<PurchaseInfo>) {
    }

    /**
     * Payment clients are built here, before any view exists, and each is added as an observer of
     * the fragment's lifecycle so it follows the fragment's lifecycle events. This is also the
     * first read of platforms.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentClients = PlatformFactory.createPaymentPlatforms(
            requireContext(),
            this, platforms
        )

        for (bridge in paymentClients.values) {
            lifecycle.addObserver(bridge)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductListBinding2 {
        return ProductListBinding2.bind(inflater.inflate(R.layout.fragment_payment_layout, container, false))
    }

    /**
     * The restore item starts hidden, and bindChannel and productListChanged later set the first
     * menu item's visibility from the channel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val properties = JSONObject()
        properties.put("source_page", sourcePage)
        SensorsAnalytics.track("view_purchase", properties)

        binding.toolbar.inflateMenu(R.menu.google_play_billing_menu)
        binding.toolbar.menu.findItem(R.id.gp_menu_restore).isVisible = false

        this.paymentLoadingDialog = PaymentLoadingDialog(
            requireContext(),
            R.style.Theme_AppCompat_Dialog_Loading_Transparent
        )
            .apply {
                setCancelable(true)
                setCanceledOnTouchOutside(false)
            }
        this._loadingDialog = LoadingDialog(requireContext())

        controller = PaymentController()
        controller.setOnEpoxyItemClickedListener(ExclusiveClickListener(this, 5))
        controller.setOnBannerItemVisibleChangeListener { bannerType,
                                                          bannerId,
                                                          bannerPosition,
                                                          isVisible,
                                                          eventId,
                                                          groupId ->
            saViewModel.startBannerShowTimer(
                bannerType,
                bannerId,
                bannerPosition,
                isVisible,
                eventId,
                groupId
            )
        }
        epoxyVisibilityTracker.partialImpressionThresholdPercentage = 75

        // Item animations are turned off, so reloaded product rows are swapped without animating.
        binding.productList.itemAnimator = null
        binding.productList.layoutManager = LinearLayoutManager(requireContext())
        binding.productList.adapter = controller.adapter
        binding.productList.addItemDecoration(
            GenreSpacingDecoration(7)
        )

        mStateHelper = binding.pageState.let {
            StatusLayoutPresenter(it).apply {
                bindLifecycle(viewLifecycleOwner)
                setEmptyImageAndDesc(
                    R.drawable.ic_no_data1,
                    getString(R.string.there_is_nothing)
                )
                showErrorWithRetry(getString(R.string.something_went_wrong), ClickListener(this@PaymentFragment, 1))
            }
        }

        // Choosing restore marks a restore as pending and releases every payment client. Every
        // menu click is reported as consumed.
        binding.toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.gp_menu_restore) {
                restorePending = true
                disconnectClients()
            }
            true
        }
        binding.toolbar.setNavigationOnClickListener(ClickListener(this, 0))

        // Every stream except serverSkus is moved to the main thread before it touches views or
        // dialogs, and each subscription is kept in the fragment's disposables.
        addDisposable {
            viewModel.channels.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bindChannel(it) }
                .subscribe()
        }

        // This stream is not moved to the main thread. serverSkusObserve runs on the emitting
        // thread, and its results return to the view model through emitChannelSkus rather than to
        // this subscriber.
        disposables.add(
            viewModel.serverSkus.hide()
                .flatMap { serverSkusObserve(it) }
                .subscribe()
        )
        disposables.add(
            viewModel.productList.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { productListChanged(it) }
                .subscribe()
        )
        disposables.add(
            viewModel.orderResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { orderChanged(it) }
                .subscribe()
        )
        disposables.add(
            viewModel.purchaseComplete.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { purchaseCompleted(it) }
                .subscribe()
        )
        disposables.add(
            viewModel.actOperation.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { controller.setActBanner(it) }
        )
    }

    /**
     * Looks up the bridge for the channel's platform and throws if none exists. It queries every
     * server product as a consumable SKU, and each batch of store details is merged with the
     * server products through emitChannelSkus. On error it emits the products with an empty detail
     * list before the error continues downstream.
     */
    private fun serverSkusObserve(serverSkus: ChannelProducts): Observable<List<SkuItem>> {
        val bridge = paymentClients[serverSkus.channel.platform]
            ?: throw IllegalStateException("it can only be huawei or google")
        val products = serverSkus.products
        val skus = products.map { data ->
            SkuQuery(data.id, SkuType.CONSUMABLE)
        }
        return (bridge as GooglePlayPayment).paymentImpl
            .createProductObservable(ArrayList(skus))
            .doOnNext { details ->
                viewModel.emitChannelSkus(serverSkus.channel, products, details)
            }
            .doOnError {
                viewModel.emitChannelSkus(serverSkus.channel, products, emptyList())
            }
    }

    /**
     * Does nothing once the fragment is detached. The dialog shows the code argument, or a generic
     * message when that argument is null, and the msg argument is what gets reported.
     */
    private fun showPurchaseError(productId: String, msg: String?, code: String?) {
        if (!isAdded) {
            return
        }
        _loadingDialog.dismiss()
        val content = code ?: getString(
            R.string.dialog_text_error_other
        )
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(content)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
        reportPurchaseResult(productId, msg, false)
    }

    /**
     * Without a pendingProduct, the purchase counts only if its skuId is in purchaseQueue. It is
     * removed there so each queued purchase is reported at most once, and it also needs a matching
     * entry in totalProductList. The pay method is "huawei" when the platform name contains it,
     * and otherwise "googleplay". With a pendingProduct, the pending analytics event is closed and
     * the product is cleared.
     */
    private fun reportPurchaseResult(productId: String, error: String?, success: Boolean) {
        if (pendingProduct == null) {
            val purchase = purchaseQueue.firstOrNull { it.skuId == productId } ?: return
            purchaseQueue.remove(purchase)
            val product = totalProductList.firstOrNull { it.id == productId } ?: return
            val payMethod = if (curChannel.platform.contains("huawei")) "huawei" else "googleplay"
            SensorsAnalytics.trackCompletePurchase(
                product.coin,
                product.price / 100f,
                product.premium,
                product.id,
                success,
                payMethod,
                "1",
                sourcePage,
                error
            )
            return
        }
        SensorsAnalytics.completePendingPurchase(
            error,
            success
        )
        pendingProduct = null
    }

    /**
     * Branches on the status enum's ordinal, so it depends on the declaration order of that enum.
     * Ordinal 0 sends the purchase, if present, for verification. Ordinal 4 removes the order and
     * shows a cancel toast, ordinal 3 shows an already-owned toast and releases the clients,
     * ordinal 1 is ignored, and anything else opens the error dialog.
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        val status = purchaseResult.status
        val serverSkuItem = purchaseResult.purchaseInfo
        when (status.ordinal) {
            0 -> {
                serverSkuItem?.let {
                    viewModel.purchases.onNext(listOf(it))
                }
            }

            else -> {
                val order = purchaseResult.skuId
                when (status.ordinal) {
                    4 -> {
                        // An empty skuId skips the server-side removal, but the pending product is
                        // still cleared.
                        if (order.isNotEmpty()) {
                            viewModel.removeOrder(order, curChannel.platform)
                        }
                        pendingProduct = null
                        if (this@PaymentFragment.isAdded) {
                            Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                        }
                    }

                    1 -> {
                    }

                    3 -> {
                        Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                        disconnectClients()
                    }

                    else -> {
                        val error = purchaseResult.errorMsg
                        val code = purchaseResult.errorCode
                        showPurchaseError(order, code, error)
                    }
                }
            }
        }
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {

    }

    /**
     * The activity result is forwarded only to a bridge stored under "huawei" or "google_huawei".
     * Without either, the result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val paymentClient: PaymentBridge? =
            paymentClients["huawei"] ?: paymentClients["google_huawei"]
        paymentClient?.let {
            (it as GooglePlayPayment).paymentImpl.handleActivityResult()
        }
    }

    /**
     * Uses the same bridge lookup as onActivityResult, so only those two keys are resumed.
     */
    override fun onResume() {
        super.onResume()
        val paymentClient: PaymentBridge? =
            paymentClients["huawei"] ?: paymentClients["google_huawei"]
        paymentClient?.let {
            (it as GooglePlayPayment).paymentImpl.handleResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onAcknowledgeResult(acknowledgeResult: ConsumeResult) {

    }

    override fun onNoPendingPurchase() {
    }

    private fun retry() {

    }

    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped so the property key stays the literal "$title" and not a
        // Kotlin string template.
        return JSONObject().put("\$title", "pay")
    }

    /**
     * Releases each bridge, but the bridges stay in paymentClients and stay registered as
     * lifecycle observers.
     */
    fun disconnectClients() {
        paymentClients.forEach {
            it.value.release()
        }
    }

    companion object {
        /** The page's item clicks (ExclusiveClickListener kind 5). */
        fun handleEvent(fragment: PaymentFragment, event: Int, data: Any?) = fragment.onEvent(event, data)
    }
}
