/*
 * Runs a quick-purchase dialog that reads the requested SKU, channel, payment type and price
 * details from its arguments, asks PaymentDialogViewModel for products, and starts an order
 * straight away when the requested SKU is found, without showing a product list. The view model's
 * subjects drive the flow in order: statusSubject delivers products, resultSubject delivers the
 * created order, productInfoSubject delivers purchases awaiting completion, and messageSubject
 * delivers the server reply for each completion. Platform callbacks arrive in onPurchaseResult,
 * which forwards successful purchases to the view model's purchaseSubject. A counter of in-flight
 * completions decides when the dialog broadcasts the result and closes, while selectedProduct
 * chooses which analytics completion call runs.
 */
package app.framework.common.app.payment.dialog

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseBindingFragment
import app.framework.common.BuildConfig
import app.framework.common.app.payment.CompleteOrder
import app.framework.common.widgets.StatusLayoutPresenter
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import payment.model.SkuItem
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.tibok.app.R
import app.ui.binding.ProductPageBinding
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePlayPayment
import router.AccessChecker
import app.util.ViewFinder
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.atomic.AtomicInteger
import result.EmptyState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import app.model2.Product
import app.payment.PaymentBridge
import app.platform.PlatformFactory

/**
 * 快速支付
 */
@SensorsDataIgnoreTrackAppViewScreen
class DirectPaymentFragment : BaseBindingFragment<ProductPageBinding>(), PaymentListener {
    /**
     * Set by refreshReceiver when the local refresh broadcast arrives; onResume then refreshes the
     * user, dismisses and clears it, so the work waits until the fragment is visible again.
     */
    private var needsRefresh = false

    /**
     * 可用的支付平台，Google Play服务不可用时移除googleplay
     */
    private val platforms: List<String> by lazy {
        // isGooglePlayServicesAvailable returns 0 (ConnectionResult.SUCCESS) only when services
        // are usable; any other code means they are missing or unusable.
        val playServicesState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        BuildConfig.PLATFORMS.toMutableList().apply {
            // The size check keeps a single-platform build intact: with PLATFORMS [googleplay] the
            // entry stays even without Play services, while [googleplay, huawei] on such a device
            // becomes [huawei].
            if (size != 1 && playServicesState != 0) {
                remove("googleplay")
            }
        }
    }

    /**
     * 弹窗来源
     */
    private val source by lazy { arguments?.getString("source") }

    /**
     * 弹窗页面
     */
    private val sourcePage by lazy { arguments?.getString("source_page") ?: "" }

    /**
     * 档位商品sku_id
     */
    private val skuId by lazy { arguments?.getString("sku_id") ?: "" }

    /**
     * 支付渠道
     */
    private val paymentChannel by lazy { arguments?.getString("payment_channel") ?: "" }

    /**
     * 支付类型
     */
    private val paymentType by lazy { arguments?.getString("payment_type") ?: "" }

    /**
     * 订单类型
     */
    private val orderType: Int by lazy {
        // Defaults to 1 both when the key is absent and when there are no arguments at all.
        arguments?.getInt("order_type", 1)
            ?: 1
    }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: StatusLayoutPresenter

    private val price by lazy {
        arguments?.getString("price") ?: ""
    }

    /**
     * Falls back to USD when no currency is supplied; it is only passed to the view model factory.
     */
    private val currencyCode by lazy {
        arguments?.getString("currency_code") ?: "USD"
    }

    private val eventId by lazy {
        arguments?.getString("event_id")
    }

    private val eventType by lazy {
        arguments?.getString("event_type")
    }

    private val countryCode by lazy {
        arguments?.getString("country_code") ?: ""
    }

    /**
     * Product chosen by the latest startPurchase; while non-null, onPurchaseFinished reports
     * through completePendingPurchase and resets it to null instead of searching purchases.
     */
    private var selectedProduct: Product? = null

    /**
     * 全量商品列表
     */
    private val totalProductList: ArrayList<Product> by lazy {
        // Appended to on every non-empty product emission; lookups by skuId take the first match.
        arrayListOf()
    }

    /**
     * 创建支付客户端
     */
    private val paymentClients: Map<String, PaymentBridge> by lazy {
        // Built lazily on first use, which needs the fragment attached because requireContext
        // throws otherwise.
        val context = requireContext()
        // The fragment is the PaymentListener for every bridge, and each bridge is added as an
        // observer of the fragment's lifecycle so it follows the same lifecycle events.
        PlatformFactory.createPaymentPlatforms(context, this@DirectPaymentFragment, platforms).apply {
            values.forEach { lifecycle.addObserver(it) }
        }
    }

    /**
     * The factory captures paymentClients and the argument-derived values, so creating the view
     * model also creates the payment clients.
     */
    val viewModel by viewModels<PaymentDialogViewModel> { PaymentViewModelFactory(paymentClients, source, platforms, skuId, orderType, price, currencyCode) }

    private fun showPurchaseError(sku: String?, code: String?, msg: String?) {
        // Returns before the alert when detached, which also skips the analytics report below.
        if (!isAdded) return
        val tip = msg ?: getString(R.string.dialog_text_error_other)
        AlertDialog.Builder(requireContext())
            .setMessage(tip)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create().show()

        // Reports the failure to analytics with the platform error code after the alert is shown.
        onPurchaseFinished(sku, code, false)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductPageBinding =
        ProductPageBinding.bind(inflater.inflate(R.layout.fragment_direct_payment_layout, container, false))

    private fun onPurchaseFinished(sku: String?, code: String?, success: Boolean) {
        // Two reporting paths: with no selected product, the SKU is looked up in purchases and,
        // only if found, removed and reported with details from totalProductList; otherwise the
        // pending analytics purchase is completed and the selection cleared.
        if (selectedProduct == null) {
            val p = purchases.find { it.skuId == sku }
            p?.let {
                purchases.remove(p)
                totalProductList.find { it.skuId == sku }?.apply {
                    // Prices are integer hundredths, so 499 is reported as 4.99; any channel whose
                    // name lacks huawei is reported as googleplay.
                    SensorsAnalytics.trackCompletePurchase(
                        coin,
                        price / 100.0f, premium, skuId, success, if (!paymentChannel.contains("huawei")) "googleplay" else "huawei",
                        orderType.toString(), sourcePage, code
                    )
                }
            }
        } else {
            SensorsAnalytics.completePendingPurchase(code, success)
            selectedProduct = null
        }
    }

    /**
     * Does nothing without a selected product; startPurchase calls it after storing the selection,
     * and the order-result path calls it again after consuming.
     */
    fun reportPurchase() {
        selectedProduct?.let {
            SensorsAnalytics.trackStartPurchase(
                it.coin, it.price / 100.0f, it.premium, it.skuId, orderType.toString(), sourcePage, paymentChannel, "${it.productType}", eventType, source
            )
        }
    }

    override fun onNoPendingPurchase() {
    }

    override fun initView() {
    }

    /**
     * 消耗商品结果
     * @param consumeResult
     */
    override fun onConsumeResult(consumeResult: ConsumeResult) {}

    /**
     * 处理购买结果
     * @param purchaseResult 购买结果
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        // Success only forwards the purchase; every other status is handled by the inner when
        // using the SKU, message and code from the result.
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> {
                // A successful result without purchaseInfo emits nothing.
                purchaseResult.purchaseInfo?.let { viewModel.purchaseSubject.onNext(listOf(it)) }
            }
            else -> {
                val sku = purchaseResult.skuId
                val msg = purchaseResult.errorMsg
                val code = purchaseResult.errorCode
                when (purchaseResult.status) {
                    ActionStatus.USER_CANCEL -> {
                        // Dismisses first, then only touches the view model and analytics while
                        // the fragment is still added.
                        dismiss()
                        if (isAdded) {
                            if (sku.isNotEmpty()) {
                                // The channel name comes from the bridge stored under
                                // paymentChannel; the nullable cast lets a missing bridge fall
                                // back to googleplay.
                                viewModel.remove(
                                    sku,
                                    channel = (paymentClients[paymentChannel] as GooglePlayPayment?)?.channelName ?: "googleplay"
                                )
                            }
                            onPurchaseFinished(sku, null, false)
                        }
                    }
                    ActionStatus.NOT_LOGIN -> {
                    }
                    ActionStatus.PRODUCT_OWNED -> {
                        Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT).show()
                        // An already owned product triggers a bill restore instead of an error
                        // alert.
                        viewModel.restoreBills()
                    }
                    // Unknown errors and every other failure status take the same path: an alert
                    // plus a failed analytics report.
                    ActionStatus.UNKNOWN_ERROR -> {
                        showPurchaseError(sku, code, msg)
                    }
                    else -> {
                        showPurchaseError(sku, code, msg)
                    }
                }
            }
        }
    }

    /**
     * 处理恢复购买
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
    }

    /**
     * 处理恢复订阅
     */
    override fun onRestoreSubs(restoreSubsSkus: List<PurchaseInfo>) {
        handleRestoredSubs(restoreSubsSkus)
    }

    private fun handleRestoredSubs(restoreSubsSkus: List<PurchaseInfo>) {
    }

    /**
     * 确认订阅商品结果
     */
    override fun onAcknowledgeResult(acknowledgeResult: ConsumeResult) {
    }

    /**
     * Hands activity results to whichever Huawei-keyed bridge exists, preferring the huawei key
     * over google_huawei.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (paymentClients["huawei"] ?: paymentClients["google_huawei"])?.let { (it as GooglePlayPayment).paymentImpl.handleActivityResult() }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregisters the receiver registered in onViewCreated, pairing registration with the
        // view's lifetime.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    // An H5 page changed the user's balance: refresh and close once the fragment resumes.
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            needsRefresh = true
        }
    }

    override fun onResume() {
        super.onResume()
        (paymentClients["huawei"] ?: paymentClients["google_huawei"])?.let { (it as GooglePlayPayment).paymentImpl.handleResume() }
        dialog?.window?.run {
            // Stretches the dialog window to full screen width with wrapped height and pins it to
            // the bottom, reapplied on each resume.
            setLayout(requireContext().resources.displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
        // The refresh only runs once per broadcast because the flag is cleared after dismissing.
        if (needsRefresh) {
            with(viewModel) {
                refreshUser()
            }
            dismiss()
            needsRefresh = false
        }
    }

    // 进行中的购买数量
    private val pendingPurchases = AtomicInteger(0)
    // 下单时选中的商品，按skuId保存
    private val pendingResults = mutableMapOf<String, SkuItem?>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the quick-purchase display each time the view is created.
        SensorsAnalytics.trackShowQuickPurchase(sourcePage, source, eventId, eventType)

        mStateHelper = StatusLayoutPresenter(binding.productPageState)
        mStateHelper.bindLifecycle(viewLifecycleOwner)

        mStateHelper.setEmptyImageAndDesc(
            R.drawable.icon_default_empty,
            getString(R.string.there_is_nothing),
        )
        mStateHelper.showErrorWithRetry(
            getString(R.string.something_went_wrong),
            DispatchingClickListener(this@DirectPaymentFragment, 0),
        )

        // Listens on the local broadcast manager only, so only in-process senders can trigger a
        // refresh.
        val intentFilter = IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, intentFilter)

        // Product list results: success may start a purchase directly, empty shows the empty view,
        // errors show the retry view.
        disposables.add(
            viewModel.statusSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext { result ->
                    when (val state = result.state) {
                        SuccessState -> {
                            // Null or empty data falls to the run block below, which only toasts
                            // when a specific SKU was requested.
                            result.data?.takeIf { it.isNotEmpty() }?.run {
                                // 缓存总体商品集合
                                totalProductList.addAll(map { it.product })

                                // 商品属于当前呼起支付方式才需要发起商品支付
                                if (!skuId.isBlank() && !paymentChannel.isBlank()) {
                                    // Auto-purchase needs both sku_id and payment_channel; for
                                    // example sku_id coins_100 with payment_channel paypal and a
                                    // matching product calls startPurchase and never shows the
                                    // list.
                                    val firstOrNull = find { it.product.skuId == skuId }
                                    // A requested SKU missing from the list toasts and returns
                                    // before showContent, leaving the status layout unchanged.
                                    if (firstOrNull == null) {
                                        AppUtils.showToast(requireContext(), getString(R.string.payment_sku_not_support))
                                        return@doOnNext
                                    }
                                    when (paymentChannel) {
                                        "googleplay",
                                        "huawei",
                                        "paypal" -> {
                                            startPurchase(firstOrNull.product, firstOrNull.sku)
                                            return@doOnNext
                                        }
                                    }
                                    // Other channels fall back to the payment type: a non-blank
                                    // type starts an order with no product or SKU, so
                                    // selectedProduct becomes null.
                                    if (!paymentType.isBlank()) {
                                        startPurchase(null, null)
                                        return@doOnNext
                                    }
                                }
                                // Reached when no purchase was started, for example when skuId or
                                // paymentChannel is blank.
                                mStateHelper.showContent()
                            } ?: run {
                                if (!skuId.isBlank()) {
                                    AppUtils.showToast(requireContext(), getString(R.string.payment_sku_not_support))
                                }
                            }
                        }
                        // An empty product list toasts only when a specific SKU was requested,
                        // then shows the empty view.
                        EmptyState -> {
                            if (!skuId.isBlank()) {
                                AppUtils.showToast(requireContext(), getString(R.string.payment_sku_not_support))
                            }
                            mStateHelper.showEmpty()
                        }
                        is ErrorState -> {
                            // The error text is built from the state's message and code before the
                            // error view is shown.
                            mStateHelper.setErrorDesc(ViewFinder.errorMessage(requireContext(), state.message, state.code))
                            mStateHelper.showError()
                        }
                        else -> Unit
                    }
                }
                .subscribe()
        )

        // Order creation results from createOrder, handled on the main thread.
        disposables.add(
            viewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.state) {
                        SuccessState -> {
                            it.data?.let { order ->
                                if (paymentChannel == "huawei" || paymentChannel == "googleplay") {
                                    // Store channels consume through the matching bridge using the
                                    // order id; other channels open the order's payUrl and close
                                    // the dialog.
                                    val client = paymentClients[paymentChannel]
                                    client?.let { c ->
                                        c.consumePurchase(this, order.skuId, order.id)
                                        reportPurchase()
                                    }
                                } else {
                                    // A missing source is passed as 0.
                                    AccessChecker().navigate(requireContext(), order.payUrl, source = source ?: "0")
                                    dismiss()
                                }
                                binding.flLoadingPurchase.visibility
                            }
                        }
                        is ErrorState -> {
                            AppUtils.showToast(requireContext(), ViewFinder.errorMessage(requireContext(), state.message, state.code))
                        }
                        else -> Unit
                    }
                }
                .subscribe()
        )

        // Server replies to each CompleteOrder sent from the productInfoSubject handler.
        disposables.add(
            viewModel.messageSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    when (val state = it.state) {
                        SuccessState -> {
                            it.data?.run {
                                // Replies for a channel without a bridge are ignored entirely,
                                // including the pending counter.
                                val client = paymentClients[channel]
                                client?.let { c ->
                                    if (code != 200) {
                                        AppUtils.showToast(requireContext(), message)
                                    }
                                    // Both 200 and other codes set RESULT_OK on the host activity,
                                    // refresh the user, broadcast the sku and acknowledge the
                                    // purchase token; only 200 also reports success to analytics.
                                    requireActivity().setResult(Activity.RESULT_OK)
                                    viewModel.refreshUser()
                                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                                        .sendBroadcast(Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS").putExtra("sku", sku))
                                    c.acknowledgePurchase(purchaseToken, sku)
                                    if (code == 200) {
                                        onPurchaseFinished(sku, null, true)

                                        totalProductList.firstOrNull { it.skuId == sku }?.let { product ->
                                            AnalyticsTracker.logPurchase(product.price / 100.0f, product.currency, source ?: "0")
                                        }
                                    }

                                    // Each CompleteOrder raises pendingPurchases, so the dialog
                                    // closes after the last reply: two orders take it to 2, the
                                    // first reply leaves 1, the second reaches 0 and broadcasts,
                                    // toasts and dismisses. Error replies do not lower it.
                                    if (pendingPurchases.decrementAndGet() == 0) {
                                        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                        AppUtils.showToast(requireContext(), message)
                                        dismiss()
                                    }
                                }
                            }
                        }
                        is ErrorState -> {
                            val code = state.code
                            val message = state.message
                            when (code) {
                                // Codes 9130 and 9131 get the pending-payment text instead of the
                                // server message.
                                9130, 9131 -> {
                                    AppUtils.showToast(requireContext(), getString(R.string.google_dialog_text_error_pending))
                                }
                                else -> {
                                    AppUtils.showToast(requireContext(), ViewFinder.errorMessage(requireContext(), message, code))
                                }
                            }
                            // The failure is attributed to the view model's current order, when
                            // there is one.
                            viewModel.currentOrder?.let { order -> onPurchaseFinished(order.sku, code.toString(), false) }
                        }
                        else -> Unit
                    }
                }
                .subscribe()
        )

        // 订阅待完成的订单
        with(viewModel) {
            disposables.add(
                productInfoSubject.hide().observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { products ->
                        if (products.isEmpty()) return@doOnNext // 过滤空消息
                        // Each purchase raises the counter before its CompleteOrder is emitted, so
                        // the count is already up when the reply arrives on messageSubject.
                        for (order in products) {
                            pendingPurchases.getAndIncrement()
                            val completeOrder = CompleteOrder(
                                requireContext().packageName,
                                order.skuId,
                                order.purchaseToken,
                                order.id,
                                order.channel,
                            )
                            completeSubject.onNext(completeOrder)
                        }
                    }
                    .subscribe()
            )
        }

        // 获取商品数据
        viewModel.fetchProductInfoByChannel(paymentChannel, skuId)
    }

    /**
     * Starts an order for the requested skuId, which comes from the arguments, not from the
     * product passed in.
     */
    private fun startPurchase(product: Product?, sku: SkuItem?) {
        with(binding) {
            // Swaps the status layout for the purchase loading view.
            productPageState.visibility = View.GONE
            flLoadingPurchase.visibility = View.VISIBLE
        }
        skuId?.let {
            // Stores the SkuItem picked for this order under skuId, replacing any earlier entry
            // for the same skuId.
            pendingResults[it] = sku
            viewModel.createOrder(productId = it, channel = paymentChannel, paymentType = paymentType, countryCode = countryCode)
        } ?: run {
            AppUtils.showToast(requireContext(), getString(R.string.text_create_order_failed))
        }
        // The selection is stored after createOrder is called and reported to analytics straight
        // away.
        selectedProduct = product
        reportPurchase()
    }

    // 待处理的购买记录
    private val purchases: ArrayList<PurchaseInfo> = arrayListOf()
}
