/*
 * Shows a bottom-anchored payment dialog that lists products and payment channels, creates an
 * order for the chosen product and completes it through an in-app billing client or a web pay URL.
 * The launch arguments feed the lazy properties and PaymentDialogViewModel, and onViewCreated
 * subscribes to the view model's subjects. The channel and product streams fill channelList and
 * totalProductList, and then either show the list through PaymentDialogController or start a
 * purchase at once when a sku was passed in. Item clicks and startPurchase lead to createOrder,
 * and the order result either opens a pay URL or goes to the platform client. The PaymentListener
 * callbacks push purchases back into the view model, whose productInfoSubject and messageSubject
 * drive completion, analytics and closing. currPlatform, productInfo, selectedProduct and
 * pendingPurchaseCount are shared across these handlers, and onViewCreated must run before any of
 * them because controller and mStateHelper are lateinit.
 */
package app.framework.common.app.payment.dialog

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.BuildConfig
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.payment.CompleteOrder
import app.framework.common.app.payment.PaymentDialogActivity
import app.framework.common.app.payment.PaymentProductIds
import app.framework.common.app.payment.SkuWrapper
import app.framework.common.widgets.StatusLayoutPresenter
import app.framework.common.app.exclusive.ExclusiveClickListener
import app.payment.PaymentBridge
import app.platform.PlatformFactory
import app.ui.binding.PurchaseBinding
import app.util.ViewFinder
import io.reactivex.android.schedulers.AndroidSchedulers
import router.AccessChecker
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.disposables.Disposable
import app.model2.PaymentChannel
import app.model2.Product
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import payment.model.SkuItem
import dialog.LoadingDialog
import result.EmptyState
import result.ErrorState
import result.LoadingState
import result.SuccessState
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Implements PaymentListener because the payment clients built in paymentClients are given this
 * fragment as their listener, so their purchase, consume and restore callbacks arrive in the
 * overrides below.
 */
class PaymentDialogFragment : BaseBindingFragment<PurchaseBinding>(), PaymentListener {

    /**
     * Set by statusReceiver and read in onResume, which refreshes the user, dismisses, then clears
     * the flag.
     */
    private var hasPendingDismiss = false
    /**
     * Non-null only while an order started from this dialog is in flight; finishPurchase uses that
     * state to pick its reporting path and then clears it, as does a user cancel.
     */
    private var selectedProduct: Product? = null
    /**
     * Key into paymentClients; starts as platforms[0] and is overwritten by the channel streams,
     * so order and billing calls follow the latest selected channel.
     */
    private lateinit var currPlatform: String
    /**
     * The channel whose orderExtra createOrder sends; when this is null, paymentType is sent
     * instead.
     */
    private var productInfo: PaymentChannel? = null
    val channelList = ArrayList<PaymentChannel>()
    /**
     * Value handed to onDismissCallback; it stays true unless a successful completion brings
     * pendingPurchaseCount to zero.
     */
    private var dismissResult = true
    var onDismissCallback: ((dismissResult: Boolean) -> Unit) = {}

    /**
     * Needs a context, so the first access must come after attach. For example, with PLATFORMS
     * ["googleplay", "paypal"] and Play services not reporting success (0), the result is
     * ["paypal"]; a lone ["googleplay"] is kept.
     */
    private val platforms: List<String> by lazy {
        val playServicesState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            requireContext(),
            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        val availablePlatforms = BuildConfig.PLATFORMS.toMutableList()
        // Google Play is dropped when its services are unavailable and another platform remains
        if (availablePlatforms.size != 1 && playServicesState != 0) {
            availablePlatforms.remove("googleplay")
        }
        availablePlatforms
    }
    /**
     * Each successful product emission is appended without clearing, and later lookups by id take
     * the first match.
     */
    private val totalProductList: MutableList<Product> by lazy {
        mutableListOf()
    }

    private val source: String? by lazy {
        arguments?.getString("source")
    }
    private val sourcePage: String by lazy {
        arguments?.getString("source_page") ?: ""
    }
    private val skuId: String by lazy {
        arguments?.getString("sku_id") ?: ""
    }
    private val paymentChannel: String by lazy {
        arguments?.getString("payment_channel") ?: ""
    }
    private val paymentType: String by lazy {
        arguments?.getString("payment_type") ?: ""
    }
    /**
     * Bundle.getInt returns the default for a missing or null-valued key, so newInstance without
     * orderType yields 1.
     */
    private val orderType by lazy {
        arguments?.getInt("order_type", 1) ?: 1
    }
    private val price by lazy {
        arguments?.getString("price") ?: ""
    }
    private val currencyCode by lazy {
        arguments?.getString("currency_code") ?: "USD"
    }
    private val eventId: String? by lazy {
        arguments?.getString("event_id")
    }
    private val eventType: String? by lazy {
        arguments?.getString("event_type")
    }
    /**
     * getInt returns 0 for a missing key, so this is null only when there are no arguments at all;
     * newInstance never sets it.
     */
    private val retainId: Int? by lazy {
        arguments?.getInt("retain_id")
    }
    private val countryCode: String by lazy {
        arguments?.getString("country_code") ?: ""
    }

    /**
     * Shown only while the channel state is loading; back can cancel it but an outside touch
     * cannot.
     */
    private val paymentLoadingDialog: PaymentLoadingBottomDialog by lazy {
        PaymentLoadingBottomDialog(
            requireContext(),
            com.tibok.app.R.style.Theme_AppCompat_Dialog_Loading_Transparent
        ).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Creating the clients with this fragment as listener routes their results to onPurchaseResult
     * and the other callbacks, and each client follows the fragment's lifecycle as an observer.
     */
    private val paymentClients: Map<String, PaymentBridge> by lazy {
        PlatformFactory.createPaymentPlatforms(requireContext(), this, platforms).apply {
            //包装为观察者
            values.forEach { client ->
                lifecycle.addObserver(client)
            }
        }
    }

    /**
     * The factory arguments, paymentClients included, are evaluated on first access; the provider
     * keeps one view model per fragment, so an existing one is returned and the new factory goes
     * unused.
     */
    val viewModel: PaymentDialogViewModel by lazy {
        ViewModelProvider(
            this,
            PaymentViewModelFactory(
                paymentClients,
                source,
                platforms,
                skuId,
                orderType,
                price,
                currencyCode
            )
        ).get(PaymentDialogViewModel::class.java)
    }

    // An H5 page changed the user's balance: refresh and close once the fragment resumes.
    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hasPendingDismiss = true
        }
    }

    /**
     * Assigned in onViewCreated; the click handler and the stream handlers use it, so they must
     * not run before that.
     */
    private lateinit var controller: PaymentDialogController
    private lateinit var mStateHelper: StatusLayoutPresenter

    private val loadingDialog by lazy { LoadingDialog(requireContext()) }
    /**
     * Counts purchases sent for completion that have no result yet. For example, three purchases
     * raise it to 3, and only the third success or error message brings it to 0 and closes the
     * loading dialog.
     */
    private val pendingPurchaseCount = AtomicInteger(0)
    /**
     * Holds the SkuItem per product id an order was created for; a second order for the same id
     * overwrites the entry.
     */
    private val orderMap = mutableMapOf<String, SkuItem?>()
    /**
     * finishPurchase removes the entry matching a sku, and when none matches it reports nothing.
     */
    private val purchaseList: MutableList<PurchaseInfo> = mutableListOf()

    override fun initView() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PurchaseBinding.bind(
            inflater.inflate(com.tibok.app.R.layout.dialog_fragment_payment_layout, container, false)
        )

    /**
     * Sets up the list and state views, registers the refresh receiver, picks the first platform
     * and then subscribes to every view model stream.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsAnalytics.trackShowQuickPurchase(sourcePage, source, eventId, eventType)
        controller = PaymentDialogController().apply {
            // Kind 6 clicks reach onItemClicked through the companion's handleEvent.
            setOnEpoxyItemClickedListener(ExclusiveClickListener(this@PaymentDialogFragment, 6))
        }
        binding.apply {
            // With no item animator, selection changes pushed by the controller redraw items
            // without change animations.
            productList.itemAnimator = null
            productList.layoutManager = LinearLayoutManager(requireContext())
            productList.adapter = controller.adapter
            productList.addItemDecoration(GenreSpacingDecoration(8))
        }

        mStateHelper = StatusLayoutPresenter(binding.pageState).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(
                com.tibok.app.R.drawable.icon_default_empty,
                getString(com.tibok.app.R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(com.tibok.app.R.string.something_went_wrong),
                DispatchingClickListener(this@PaymentDialogFragment, 2)
            )
        }

        // Paired with the unregister in onDestroyView, so the receiver lives as long as the view.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            statusReceiver,
            IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
        )
        // Assigned before the subscriptions below, whose handlers read it.
        currPlatform = platforms[0]

        //Rx链接操作
        disposables.add(loadingDialogSubscribe())
        // The product handler reads channelList, which only productInfoSubscribe fills.
        disposables.add(productInfoSubscribe())
        disposables.add(productListSubscribe())
        disposables.add(paymentOrderSubscribe())
        disposables.add(resultSubscribe())
        disposables.add(purchaseCompleteSubscribe())
    }

    // Actions dispatched by the items of PaymentDialogController
    private fun onItemClicked(action: Int, data: Any?) {
        // Action 13 with a SkuWrapper orders that product on currPlatform; 15 with a channel code
        // switches the view model channel, doing nothing if channelList has no such code; 31 with
        // an Int updates the controller's current sku. Data of any other type is ignored.
        when (action) {
            13 -> if (data is SkuWrapper) {
                val product = data.product
                // selectedProduct must be set before reportOrderShown, which reports nothing while
                // it is null.
                createOrder(product.id, data.sku, currPlatform)
                selectedProduct = product
                reportOrderShown()
            }

            15 -> if (data is String) {
                val channel = channelList.find { info -> info.code == data } ?: return
                viewModel.changeChannel(channel)
            }

            31 -> if (data is Int) {
                controller.updateCurrentSku(data)
            }
        }
    }

    /**
     * Shows the loading sheet while the channel state loads and hides it for every other state; on
     * success the pair's first value is the platform and its second the channel code.
     */
    private fun loadingDialogSubscribe(): Disposable =
        viewModel.channelState.hide().doOnNext {
            if (it.state == LoadingState) {
                paymentLoadingDialog.show()
            } else {
                paymentLoadingDialog.dismiss()
            }
            if (it.state == SuccessState) {
                it.data?.let { pair ->
                    currPlatform = pair.first
                    controller.updateCurrentChannel(pair.second)
                    // Stays null when the code is not in channelList, and createOrder then falls
                    // back to paymentType.
                    productInfo = channelList.find { channel ->
                        channel.code == pair.second
                    }
                }
            }
        }.subscribe()

    /**
     * A non-empty list replaces channelList and selects its first channel's platform, while an
     * empty list keeps the previous values.
     */
    private fun productInfoSubscribe(): Disposable = viewModel.channelSubject.hide().doOnNext { channels ->
        if (channels.isNotEmpty()) {
            currPlatform = channels[0].platform
            channelList.clear()
            channelList.addAll(channels)
        }
    }.subscribe()

    /**
     * When a sku was passed in, the preselected channel, or a single available channel, decides
     * whether the purchase starts at once. For example, skuId "p1" with no paymentChannel and a
     * single "paypal" channel starts buying p1 immediately, while with two channels the list is
     * shown.
     */
    private fun productListSubscribe(): Disposable =
        viewModel.statusSubject.hide().doOnNext {
            if (it.state == LoadingState) {
                mStateHelper.showLoading()
            } else if (it.state == SuccessState) {
                val data = it.data
                if (data != null && data.isNotEmpty()) {
                    totalProductList.addAll(data.map { wrapper -> wrapper.product })

                    if (skuId.isNotBlank()) {
                        val skuWrapper = data.find { item -> item.product.id == skuId }
                        if (skuWrapper != null) {
                            val product = skuWrapper.product
                            // "googleplay", "huawei" and "paypal" buy the sku directly. Any other
                            // channel needs paymentType to pick the channel whose orderExtra
                            // matches it, and without one the list is shown.
                            if (paymentChannel.isNotBlank()) {
                                when (paymentChannel) {
                                    "googleplay", "huawei", "paypal" -> {
                                        val skuWrapperData = skuWrapper
                                        val skuWrapperDataSku = skuWrapperData.sku
                                        startPurchase(product, skuWrapperDataSku)
                                        return@doOnNext
                                    }

                                    else -> {
                                        if (paymentType.isNotBlank()) {
                                            productInfo = channelList.find { info ->
                                                info.orderExtra == paymentType
                                            }
                                            // With null product and sku, reportOrderShown reports
                                            // nothing, but the order still uses skuId.
                                            startPurchase(null, null)
                                        } else {
                                            mStateHelper.showContent()
                                            controller.setProducts(channelList, data)
                                        }
                                    }
                                }
                            } else {
                                // With no channel given, only exactly one channel allows an
                                // automatic start; zero or several channels show the list.
                                when (channelList.size) {
                                    1 -> {
                                        when (channelList[0].platform) {
                                            "googleplay", "huawei", "paypal" -> {
                                                val skuWrapperData = skuWrapper
                                                val skuWrapperDataSku = skuWrapperData.sku
                                                startPurchase(
                                                    product,
                                                    skuWrapperDataSku
                                                )
                                                return@doOnNext
                                            }

                                            else -> {
                                                if (paymentType.isNotBlank()) {
                                                    productInfo = channelList[0]
                                                    startPurchase(null, null)
                                                } else {
                                                    mStateHelper.showContent()
                                                    controller.setProducts(channelList, data)
                                                }
                                            }
                                        }
                                    }

                                    else -> {
                                        mStateHelper.showContent()
                                        controller.setProducts(channelList, data)
                                    }
                                }
                            }
                        } else {
                            // The sku is missing from the loaded products, so only a toast appears
                            // and the page state is left as it was.
                            showSkuNotSupported()
                        }
                    } else {
                        mStateHelper.showContent()
                        controller.setProducts(channelList, data)
                    }
                } else if (skuId.isNotBlank()) {
                    showSkuNotSupported()
                }
            } else if (it.state == EmptyState) {
                if (skuId.isNotBlank()) {
                    showSkuNotSupported()
                }
                // The empty view is shown whether or not a sku was requested.
                mStateHelper.showEmpty()
            } else if (it.state is ErrorState) {
                // Every error code ends in the else branch: the text is resolved through
                // ViewFinder.errorMessage and shown in the error view with the retry set up in
                // onViewCreated.
                when ((it.state as ErrorState).code) {
                    else -> {
                        val errorMessage = ViewFinder.errorMessage(
                            requireContext(),
                            (it.state as ErrorState).message,
                            (it.state as ErrorState).code
                        )
                        mStateHelper.setErrorDesc(errorMessage)
                        mStateHelper.showError()
                    }
                }
            }
        }.subscribe()

    private fun showSkuNotSupported() {
        AppUtils.showToast(
            requireContext(),
            getString(com.tibok.app.R.string.payment_sku_not_support)
        )
    }

    /**
     * Handles the created order. Platforms other than "huawei" and "googleplay" open
     * result.payUrl, and the other two pass the sku id and order id to their client's
     * consumePurchase.
     */
    private fun paymentOrderSubscribe(): Disposable = viewModel.resultSubject.hide().doOnNext {
        if (it.state == LoadingState) {
            loadingDialog.setMessage(getString(com.tibok.app.R.string.dialog_text_purchasing))
            loadingDialog.show()
        } else if (it.state == SuccessState) {
            it.data?.let { result ->
                loadingDialog.dismiss()
                // 华为支付 / Google支付
                if (currPlatform != "huawei" && currPlatform != "googleplay") {
                    AccessChecker().navigate(
                        requireContext(),
                        result.payUrl
                    )
                    // With a single channel the dialog closes once the URL opens; with more it
                    // stays open.
                    if (channelList.size == 1) {
                        dismiss()
                    }
                } else {
                    // If there is no client for currPlatform, nothing follows; the loading dialog
                    // is already gone.
                    paymentClients[currPlatform]?.consumePurchase(
                        this@PaymentDialogFragment,
                        result.skuId,
                        result.id
                    )
                }
            }
        } else if (it.state is ErrorState) {
            loadingDialog.dismiss()
            // 下单失败
            val message = ViewFinder.errorMessage(
                requireContext(),
                (it.state as ErrorState).message,
                (it.state as ErrorState).code
            )
            AppUtils.showToast(requireContext(), message)
        }
    }.subscribe()

    /**
     * Handles one completion result per purchase. Any response whose channel has a client sets
     * RESULT_OK, refreshes the user, broadcasts the sku and acknowledges the token; only code 200
     * also logs the purchase.
     */
    private fun resultSubscribe(): Disposable = viewModel.messageSubject.hide().doOnNext {
        if (it.state == LoadingState) {
            loadingDialog.setMessage(getString(com.tibok.app.R.string.dialog_text_purchasing))
            loadingDialog.show()
        } else if (it.state == SuccessState) {
            it.data?.let { response ->
                val client = paymentClients[response.channel]
                // A response for a channel without a client is skipped entirely, including the
                // pendingPurchaseCount decrement.
                if (client != null) {
                    val msg = response.message
                    val code = response.code
                    if (code != 200) {
                        AppUtils.showToast(
                            requireContext(),
                            msg
                        )
                    }
                    requireActivity().setResult(Activity.RESULT_OK)

                    viewModel.refreshUser()

                    val sku = response.sku
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                        .sendBroadcast(
                            Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS")
                                .putExtra("sku", sku)
                        )
                    client.acknowledgePurchase(response.purchaseToken, sku)
                    if (code == 200) {
                        finishPurchase(sku = sku, orderId = null, success = true)
                        val product = totalProductList.firstOrNull { product -> product.id == sku }
                        product?.run {
                            // The price is divided by 100, so 499 is logged as 4.99 with the
                            // product's currency, and source defaults to "0".
                            AnalyticsTracker.logPurchase(
                                product.price / 100f,
                                this.currency,
                                source ?: "0"
                            )
                        }
                    }
                    // Only the last pending completion closes things. It sets dismissResult to
                    // false and broadcasts PAY_RESULT; an event with items opens
                    // RechargeSuccessDialog, which closes this dialog when it reports true, and a
                    // null event toasts and dismisses.
                    if (pendingPurchaseCount.decrementAndGet() == 0) {
                        loadingDialog.dismiss()
                        dismissResult = false
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                        val recommend = response.recommend
                        val event = recommend.event

                        if (event != null) {
                            if (event.items.isNotEmpty()) {
                                val rechargeSuccessDialog = RechargeSuccessDialog().apply {
                                    onDismissCallback = { success ->
                                        if (success) this@PaymentDialogFragment.dismiss()
                                    }
                                    this.recommend = recommend
                                }
                                rechargeSuccessDialog.show(
                                    childFragmentManager,
                                    "RechargeSuccessDialog"
                                )
                            }
                        } else {
                            AppUtils.showToast(
                                requireContext(),
                                msg
                            )
                            dismiss()
                        }
                    }
                }
            }
        } else if (it.state is ErrorState) {
            val code = (it.state as ErrorState).code
            when (code) {
                // Codes 9130 and 9131 both show the pending-purchase text, and other codes use
                // ViewFinder.errorMessage.
                9130 -> {
                    AppUtils.showToast(
                        requireContext(),
                        getString(com.tibok.app.R.string.google_dialog_text_error_pending)
                    )
                }

                9131 -> {
                    AppUtils.showToast(
                        requireContext(),
                        getString(com.tibok.app.R.string.google_dialog_text_error_pending)
                    )
                }

                else -> {
                    val message = ViewFinder.errorMessage(
                        requireContext(),
                        (it.state as ErrorState).message,
                        code
                    )
                    AppUtils.showToast(
                        requireContext(),
                        message
                    )
                }
            }
            // Errors also count down, so one failure among several purchases still lets the
            // loading dialog close after the last result.
            if (pendingPurchaseCount.decrementAndGet() == 0) {
                loadingDialog.dismiss()
            }
            // The error code is reported as the order id for the view model's current order, if
            // there is one.
            viewModel.currentOrder?.let { order ->
                finishPurchase(sku = order.sku, orderId = code.toString(), success = false)
            }
        }
    }.subscribe()

    private fun purchaseCompleteSubscribe(): Disposable {
        // Switched to the main thread because the handler shows a dialog.
        return viewModel.productInfoSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { data ->
            if (data.isNotEmpty()) {
                loadingDialog.setMessage(getString(com.tibok.app.R.string.dialog_text_finish_purchase))
                loadingDialog.setCanceledOnTouchOutside(false)
                loadingDialog.show()
                data.forEach { info ->
                    pendingPurchaseCount.getAndIncrement()
                    val completeOrder = CompleteOrder(
                        requireContext().packageName,
                        info.skuId,
                        info.purchaseToken,
                        info.id,
                        info.channel
                    )
                    viewModel.completeSubject.onNext(completeOrder)
                }
            }
        }.subscribe()
    }

    /**
     * Swaps the page state for the purchase layout and orders the skuId argument; product serves
     * only for selectedProduct and analytics.
     */
    private fun startPurchase(product: Product?, sku: SkuItem?) {
        //订单VIEW SHOW
        binding.apply {
            pageState.visibility = View.GONE
            purchaseLayout.visibility = View.VISIBLE
        }
        //下单
        skuId.let {
            createOrder(it, sku, currPlatform)
        }
        selectedProduct = product
        reportOrderShown()
    }

    /**
     * A null key only shows the failure toast. Otherwise the sku is recorded and the order is sent
     * with the current channel's orderExtra (or paymentType), countryCode and retainId.
     */
    private fun createOrder(key: String?, sku: SkuItem?, channel: String) {
        if (key == null) {
            AppUtils.showToast(
                requireContext(),
                getString(com.tibok.app.R.string.text_create_order_failed)
            )
        } else {
            loadingDialog.setMessage(getString(com.tibok.app.R.string.dialog_text_creating_order))
            loadingDialog.show()
            orderMap[key] = sku
            viewModel.createOrder(
                key,
                channel,
                productInfo?.orderExtra ?: paymentType,
                countryCode,
                retainId
            )
        }
    }

    /**
     * Does nothing once the fragment is detached; closing the alert in any way dismisses this
     * dialog, and the failure is reported right after showing it.
     */
    private fun showErrorDialog(sku: String?, orderId: String?, message: String?) {
        if (!isAdded) return

        loadingDialog.dismiss()
        val content = message ?: getString(com.tibok.app.R.string.dialog_text_error_other)
        val dialog = MaterialAlertDialogBuilder(
            requireContext()
        ).setMessage(content)
            .setPositiveButton(getString(com.tibok.app.R.string.confirm), null)
            .setTitle(getString(com.tibok.app.R.string.dialog_title_error_purchase))
            .create()
        dialog.setOnDismissListener {
            this@PaymentDialogFragment.dismiss()
        }
        dialog.show()
        //上报CompletePurchase
        finishPurchase(sku = sku, orderId = orderId, success = false)
    }

    /**
     * Orders started here (selectedProduct set) only close the pending record. Otherwise both a
     * matching purchaseList entry and a known product are needed, and if either is missing nothing
     * is reported.
     */
    private fun finishPurchase(sku: String?, orderId: String?, success: Boolean) {
        if (selectedProduct != null) {
            SensorsAnalytics.completePendingPurchase(orderId, success)
            selectedProduct = null // 清除当前选择的产品
            return
        }
        val info = purchaseList.find { purchase -> purchase.skuId == sku } ?: return
        purchaseList.remove(info)
        val product = totalProductList.find { it.id == sku } ?: return

        // Any platform containing "huawei", such as "google_huawei", reports "huawei", and every
        // other platform reports "googleplay".
        val platformType = if (currPlatform.contains("huawei")) {
            "huawei"
        }
        else "googleplay"

        // Products listed in cardProductIds report channel "4", and all others report "1".
        val channel = if (PaymentProductIds.cardProductIds.contains(product.id)) {
            "4"
        } else {
            "1"
        }

        // The coins and vouchers the product gives.
        val paymentPrice = product.coin
        val paymentCurrency = product.price / 100f
        val diamondBalance = product.premium
        val productId = product.id
        val pageId = sourcePage
        SensorsAnalytics.run {
            trackCompletePurchase(
                paymentPrice,
                paymentCurrency,
                diamondBalance,
                productId,
                success,
                platformType,
                channel,
                pageId,
                orderId
            )
        }
    }

    /**
     * Reports the start of an order for selectedProduct, passing the raw currPlatform unlike
     * finishPurchase's mapping; with no selection nothing is sent.
     */
    private fun reportOrderShown() {
        selectedProduct?.let {
            val paymentPrice = it.coin
            val paymentCurrency = it.price / 100f
            val diamondBalance = it.premium
            val productId = it.id
            val pageId = sourcePage
            val platformType = currPlatform
            SensorsAnalytics.run  {
                trackStartPurchase(
                    paymentPrice,
                    paymentCurrency,
                    diamondBalance,
                    productId,
                    "1",
                    pageId,
                    platformType,
                    it.productType.toString(),
                    eventType,
                    source
                )
            }
        }
    }

    fun handleRestoreSubs(restoreSubsSkus: List<PurchaseInfo>) {
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
        if (!isAdded) return
    }

    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
    }

    override fun onRestoreSubs(restoreSubsSkus: List<PurchaseInfo>) {
        handleRestoreSubs(restoreSubsSkus)
    }

    /**
     * Routes each platform outcome. A success forwards its single purchase to the view model, and
     * a success without purchaseInfo is ignored.
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> {
                purchaseResult.purchaseInfo?.let { purchaseInfo ->
                    viewModel.purchaseSubject.onNext(listOf(purchaseInfo))
                }
            }

            ActionStatus.NOT_LOGIN -> {
            }

            ActionStatus.USER_CANCEL -> {
                // requireContext throws when detached, so a cancel that arrives then is dropped.
                if (!isAdded) return

                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                purchaseResult.skuId
                    .takeIf {
                        it.isNotEmpty()
                    }
                    ?.let { skuId ->
                        viewModel.remove(
                            skuId,
                            (paymentClients[currPlatform] as GooglePlayPayment?)?.channelName
                                ?: "googleplay"
                        )
                    }

                selectedProduct = null
                // As with a pay URL, a single-channel dialog closes on cancel.
                if (channelList.size == 1) {
                    dismiss()
                }
            }

            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT)
                    .show()
                // An owned product triggers a bill restore rather than a new order.
                viewModel.restoreBills()
            }

            else -> {
                showErrorDialog(purchaseResult.skuId, purchaseResult.errorCode, purchaseResult.errorMsg)
            }
        }
    }

    override fun onAcknowledgeResult(acknowledgeResult: ConsumeResult) {
    }

    override fun onNoPendingPurchase() {
    }

    /**
     * Only a "huawei" or "google_huawei" client receives activity results; the first key wins when
     * both exist.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val client = (paymentClients["huawei"] ?: paymentClients["google_huawei"])
        if (client != null) {
            (client as GooglePlayPayment).paymentImpl.handleActivityResult()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(statusReceiver)
        super.onDestroyView()
    }

    /**
     * When the host is PaymentDialogActivity, closing the dialog also finishes that activity.
     */
    override fun dismiss() {
        super.dismiss()
        if (requireActivity() is PaymentDialogActivity) {
            requireActivity().finish()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback receives false only after a successful completion cleared dismissResult.
        onDismissCallback(dismissResult)
    }

    override fun onResume() {
        super.onResume()
        // Like onActivityResult, only a "huawei" or "google_huawei" client is told about resume.
        val client = (paymentClients["huawei"] ?: paymentClients["google_huawei"])
        if (client != null) {
            (client as GooglePlayPayment).paymentImpl.handleResume()
        }
        val width = requireContext().resources.displayMetrics.widthPixels
        // Full screen width with -2 (WRAP_CONTENT) height, anchored to the bottom edge.
        dialog?.window?.setLayout(width, -2)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // A refresh broadcast received while paused is acted on here: the user is refreshed and
        // the dialog closes.
        if (hasPendingDismiss) {
            viewModel.refreshUser()
            dismiss()
            hasPendingDismiss = false
        }
    }

    companion object {
        const val DEFAULT_INT = 0

        /** A dialog that sells productId (any product when null) in payChannel, or lets the user pick. */
        fun newInstance(
            productId: String? = null,
            payChannel: String? = null,
            payType: String? = null,
            orderType: Int? = null,
            priceValue: String? = null,
            currency: String? = null,
            sourcePage: String? = null,
            eventId: String? = null,
            eventType: String? = null,
            source: String? = null,
        ) = PaymentDialogFragment().apply {
            // Null arguments are stored as null, so the readers fall back to "" for text, "USD"
            // for currency and 1 for order type; country_code and retain_id are never set here.
            // For example, productId "p1" with payChannel "paypal" starts buying p1 as soon as it
            // loads.
            arguments = bundleOf(
                "sku_id" to productId, "payment_channel" to payChannel, "payment_type" to payType,
                "order_type" to orderType, "price" to priceValue, "currency_code" to currency,
                "source_page" to sourcePage, "event_id" to eventId, "event_type" to eventType, "source" to source
            )
        }

        /** The dialog's item clicks (ExclusiveClickListener kind 6). */
        fun handleEvent(fragment: PaymentDialogFragment, action: Int, data: Any?) = fragment.onItemClicked(action, data)
    }
}
