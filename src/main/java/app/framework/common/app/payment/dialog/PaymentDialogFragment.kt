package app.framework.common.app.payment.dialog

import acknowledge.AcknowledgeResult
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.h0_2
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.SystemPropertyUtils
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.payment.CompleteOrder
import app.framework.common.app.payment.PaymentDialogActivity
import app.framework.common.app.payment.PaymentProductIds
import app.framework.common.app.payment.SkuWrapper
import app.framework.common.widgets.StatusLayoutPresenter
import billing.PaymentClient
import clients.PaymentClientFactory
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.DialogFragmentPaymentLayoutBinding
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
import purchase.RestoreSku
import purchase.RestoreSubsSkus
import purchase.SkuDetails
import resource.EmptyState
import resource.ErrorState
import resource.LoadingState
import resource.SuccessState
import ui.LoadingProgressDialog
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class PaymentDialogFragment : BaseBindingFragment<DialogFragmentPaymentLayoutBinding>(), PaymentListener {

    private var hasPendingDismiss = false
    private var selectedProduct: Product? = null
    private lateinit var currPlatform: String
    private var productInfo: PaymentChannel? = null
    private val channelList = ArrayList<PaymentChannel>()
    private var dismissResult = true
    val onDismissCallback: ((dismissResult: Boolean) -> Unit) = {}

    private val platforms: List<String> by lazy {
        val playServicesState = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            requireContext(),
            GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        val availablePlatforms = SystemPropertyUtils.PLATFORMS.toMutableList()
        // Google Play is dropped when its services are unavailable and another platform remains
        if (availablePlatforms.size != 1 && playServicesState != 0) {
            availablePlatforms.remove("googleplay")
        }
        availablePlatforms
    }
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
    private val orderType by lazy {
        // The order type defaults to 1 when it is missing.
        arguments?.getInt("order_type", 1) ?: 1
    }
    private val price by lazy {
        arguments?.getString("price") ?: ""
    }
    private val currencyCode by lazy {
        // Orders default to USD when no currency code is passed.
        arguments?.getString("currency_code") ?: "USD"
    }
    private val eventId: String? by lazy {
        arguments?.getString("event_id")
    }
    private val eventType: String? by lazy {
        arguments?.getString("event_type")
    }
    private val retainId: Int? by lazy {
        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments at all.
        arguments?.getInt("retain_id")
    }
    private val countryCode: String by lazy {
        arguments?.getString("country_code") ?: ""
    }

    private val paymentLoadingDialog: LoadingDialog by lazy {
        LoadingDialog(
            requireContext(),
            com.tibok.app.R.style.Theme_AppCompat_Dialog_Loading_Transparent
        ).apply {
            // Back cancels the loading dialog, but a tap outside it does not.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    private val paymentClients: Map<String, PaymentClient> by lazy {
        // Clients are created on first use. A lifecycle observer added late is still brought up to
        // the fragment's current state.
        PaymentClientFactory.create(requireContext(), this, platforms).apply {
            //包装为观察者
            values.forEach { client ->
                lifecycle.addObserver(client)
            }
        }
    }

    /**
     * The view model is scoped to this fragment. Factory arguments only apply when it is first
     * created, and a retained instance keeps its earlier values.
     */
    private val viewModel: PaymentDialogViewModel by lazy {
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

    private val statusReceiver = h0_2(this, 4)

    private lateinit var controller: PaymentDialogController
    private lateinit var mStateHelper: StatusLayoutPresenter

    private val loadingDialog by lazy { LoadingProgressDialog(requireContext()) }
    private val pendingPurchaseCount = AtomicInteger(0)
    private val orderMap = mutableMapOf<String, SkuDetails?>()
    private val purchaseList: MutableList<PurchaseInfo> = mutableListOf()

    override fun initView() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DialogFragmentPaymentLayoutBinding.inflate(
            inflater,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsAnalytics.trackPaymentDialogShow(sourcePage, source, eventId, eventType)
        controller = PaymentDialogController().apply {
            setOnEpoxyItemClickedListener { action, data ->
                onItemClicked(action, data)
            }
        }
        binding.apply {
            purchaseLayout.itemAnimator = null
            purchaseLayout.layoutManager = LinearLayoutManager(requireContext())
            purchaseLayout.adapter = controller.adapter
            purchaseLayout.addItemDecoration(GenreSpacingDecoration(8))
        }

        mStateHelper = StatusLayoutPresenter(binding.productPageState).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(
                2131231358,
                getString(com.tibok.app.R.string.there_is_nothing)
            )
            showErrorWithRetry(
                getString(com.tibok.app.R.string.something_went_wrong)
            ) {
                //重试
                viewModel.refresh()
            }
        }

        // This is unregistered in onDestroyView, which keeps the pair tied to the view's lifetime.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            statusReceiver,
            IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
        )
        // This needs at least one configured platform, or the index throws. Later, channels and
        // the channel state overwrite it.
        currPlatform = platforms[0]

        //Rx链接操作
        disposables.add(loadingDialogSubscribe())
        disposables.add(productInfoSubscribe())
        disposables.add(productListSubscribe())
        disposables.add(paymentOrderSubscribe())
        disposables.add(resultSubscribe())
        disposables.add(purchaseCompleteSubscribe())
    }

    // Actions dispatched by the items of PaymentDialogController
    private fun onItemClicked(action: Int, data: Any?) {
        when (action) {
            13 -> if (data is SkuWrapper) {
                val product = data.product
                // The order uses the platform selected at the moment of the click.
                createOrder(product.id, data.sku, currPlatform)
                selectedProduct = product
                reportOrderShown()
            }

            15 -> if (data is String) {
                // Clicking a channel name that is not in channelList does nothing.
                val channel = channelList.find { info -> info.channelName == data } ?: return
                viewModel.changeChannel(channel.channelCode, channel.channelName)
            }

            31 -> if (data is Int) {
                controller.updateCurrentSku(data)
            }
        }
    }

    private fun loadingDialogSubscribe(): Disposable =
        viewModel.channelState.hide().doOnNext {
            if (it.loadStatus == LoadingState) {
                paymentLoadingDialog.show()
            } else {
                paymentLoadingDialog.dismiss()
            }
            // On success, the first value of the pair is the platform code and the second is the
            // channel name. productInfo becomes null when no channel has that name.
            if (it.loadStatus == SuccessState) {
                (it.data as Pair<*, *>?)?.let { pair ->
                    currPlatform = pair.first as String
                    controller.updateCurrentChannel(pair.second as String)
                    productInfo = channelList.find { channel ->
                        channel.channelName == pair.second
                    }
                }
            }
        }.subscribe()

    /**
     * An empty channel list is ignored, and the previous channels and platform stay in place.
     */
    private fun productInfoSubscribe(): Disposable = viewModel.channels.hide().doOnNext { channels ->
        if (channels.isNotEmpty()) {
            currPlatform = channels[0].channelCode
            channelList.clear()
            channelList.addAll(channels)
        }
    }.subscribe()

    private fun productListSubscribe(): Disposable =
        viewModel.productList.hide().doOnNext {
            if (it.loadStatus == LoadingState) {
                mStateHelper.showLoading()
            } else if (it.loadStatus == SuccessState) {
                val data = it.data
                if (data != null && data.isNotEmpty()) {
                    // The list is appended on every successful load and never cleared. Lookups by
                    // id take the first match.
                    totalProductList.addAll(data.map { wrapper -> wrapper.product })

                    if (skuId.isNotBlank()) {
                        val skuWrapper = data.find { item -> item.product.id == skuId }
                        if (skuWrapper != null) {
                            val product = skuWrapper.product
                            if (paymentChannel.isNotBlank()) {
                                // A preselected channel skips the product list. Store and PayPal
                                // channels buy right away. Other channels buy right away only when
                                // a payment_type is also given, and otherwise show the list.
                                when (paymentChannel) {
                                    "googleplay", "huawei", "paypal" -> {
                                        val skuWrapperData = data[0]
                                        val skuWrapperDataSku = skuWrapperData.sku
                                        startPurchase(product, skuWrapperDataSku)
                                        return@doOnNext
                                    }

                                    else -> {
                                        if (paymentType.isNotBlank()) {
                                            // If no channel has the given paymentType, productInfo
                                            // becomes null and the order is sent with an empty
                                            // type and method.
                                            productInfo = channelList.find { info ->
                                                info.paymentType == paymentType
                                            }
                                            // With a null product, reportOrderShown reports
                                            // nothing. The order still uses the sku_id argument.
                                            startPurchase(null, null)
                                        } else {
                                            mStateHelper.showContent()
                                            controller.setProducts(channelList, data)
                                        }
                                    }
                                }
                            } else {
                                // Without a preselected channel, the purchase starts on its own
                                // only when exactly one channel is available.
                                when (channelList.size) {
                                    1 -> {
                                        when (channelList[0].channelCode) {
                                            "googleplay", "huawei", "paypal" -> {
                                                val skuWrapperData = data[0]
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
                            showSkuNotSupported()
                        }
                    } else {
                        mStateHelper.showContent()
                        controller.setProducts(channelList, data)
                    }
                } else if (skuId.isNotBlank()) {
                    showSkuNotSupported()
                }
            } else if (it.loadStatus == EmptyState) {
                if (skuId.isNotBlank()) {
                    showSkuNotSupported()
                }
                mStateHelper.showEmpty()
            } else if (it.loadStatus is ErrorState) {
                when ((it.loadStatus as ErrorState).code) {
                    else -> {
                        val errorMessage = io.reactivex.exceptions.c_2.h(
                            requireContext(),
                            (it.loadStatus as ErrorState).message,
                            (it.loadStatus as ErrorState).code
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

    private fun paymentOrderSubscribe(): Disposable = viewModel.paymentOrder.hide().doOnNext {
        if (it.loadStatus == LoadingState) {
            loadingDialog.setLoadingText(getString(com.tibok.app.R.string.dialog_text_purchasing))
            loadingDialog.show()
        } else if (it.loadStatus == SuccessState) {
            it.data?.let { result ->
                loadingDialog.dismiss()
                // 华为支付 / Google支付
                if (currPlatform != "huawei" && currPlatform != "googleplay") {
                    AcknowledgeResult().open(
                        requireContext(),
                        result.payUrl
                    )
                    if (channelList.size == 1) {
                        dismiss()
                    }
                } else {
                    paymentClients[currPlatform]?.purchase(
                        this@PaymentDialogFragment,
                        result.skuId,
                        result.developerPayload
                    )
                }
            }
        } else if (it.loadStatus is ErrorState) {
            loadingDialog.dismiss()
            // 下单失败
            val message = io.reactivex.exceptions.c_2.h(
                requireContext(),
                (it.loadStatus as ErrorState).message,
                (it.loadStatus as ErrorState).code
            )
            AppUtils.showToast(requireContext(), message)
        }
    }.subscribe()

    private fun resultSubscribe(): Disposable = viewModel.verifyResult.hide().doOnNext {
        if (it.loadStatus == LoadingState) {
            loadingDialog.setLoadingText(getString(com.tibok.app.R.string.dialog_text_purchasing))
            loadingDialog.show()
        } else if (it.loadStatus == SuccessState) {
            it.data?.let { response ->
                val client = paymentClients[response.channel]
                // A response whose channel has no client in paymentClients is skipped entirely,
                // and that includes the count-down below.
                if (client != null) {
                    val msg = response.message
                    val code = response.code
                    // Codes other than 200 only add a toast here. The result, the user refresh,
                    // the success broadcast and the consume below run for any response that has a
                    // client.
                    if (code != 200) {
                        AppUtils.showToast(
                            requireContext(),
                            msg
                        )
                    }
                    requireActivity().setResult(Activity.RESULT_OK)

                    RepositoryProvider.userRepository().refresh()

                    val sku = response.sku
                    // The application context keeps the broadcast valid even if the fragment
                    // detaches.
                    LocalBroadcastManager.getInstance(requireContext().applicationContext)
                        .sendBroadcast(
                            Intent("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS")
                                .putExtra("sku", sku)
                        )
                    client.consumePurchase(response.purchaseToken, sku)
                    if (code == 200) {
                        finishPurchase(sku = sku, orderId = null, success = true)
                        val product = totalProductList.firstOrNull { product -> product.id == sku }
                        // The purchase is tracked only for products present in the loaded list.
                        product?.run {
                            AnalyticsTracker.trackPurchase(
                                product.price / 100f,
                                this.currencyCode,
                                source ?: "0"
                            )
                        }
                    }
                    // Every purchase queued in purchaseCompleteSubscribe adds one to this count,
                    // and every verify result takes one away. Only the last result closes the
                    // loading dialog and broadcasts PAY_RESULT. For example, two restored
                    // purchases start the count at 2: the first success drops it to 1 and does
                    // nothing more, and the second drops it to 0.
                    if (pendingPurchaseCount.decrementAndGet() == 0) {
                        loadingDialog.dismiss()
                        // After a verified purchase, onDismissCallback receives false. Any other
                        // dismissal passes the default true.
                        dismissResult = false
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                        val recommend = response.recommend
                        val event = recommend.event

                        // With no event, the dialog shows the message and closes. An event with an
                        // empty item list does neither, so the dialog stays open.
                        if (event != null) {
                            if (event.items.isNotEmpty()) {
                                val rechargeSuccessDialog = RechargeSuccessDialog().apply {
                                    // RechargeSuccessDialog closes this fragment only when its own
                                    // callback reports true.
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
        } else if (it.loadStatus is ErrorState) {
            val code = (it.loadStatus as ErrorState).code
            when (code) {
                // Both of these codes show the same pending-payment message.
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
                    val message = io.reactivex.exceptions.c_2.h(
                        requireContext(),
                        (it.loadStatus as ErrorState).message,
                        code
                    )
                    AppUtils.showToast(
                        requireContext(),
                        message
                    )
                }
            }
            // Failed verifications also count down, so a mix of successes and errors still reaches
            // zero and closes the loading dialog.
            if (pendingPurchaseCount.decrementAndGet() == 0) {
                loadingDialog.dismiss()
            }
            // A failed verification reports the SKU of the view model's current order and passes
            // the error code in place of an order id.
            viewModel.currentOrder?.let { order ->
                finishPurchase(sku = order.sku, orderId = code.toString(), success = false)
            }
        }
    }.subscribe()

    private fun purchaseCompleteSubscribe(): Disposable {
        return viewModel.purchaseComplete.hide().doOnNext { data ->
            if (data.isNotEmpty()) {
                loadingDialog.setLoadingText(getString(com.tibok.app.R.string.dialog_text_finish_purchase))
                loadingDialog.setCanceledOnTouchOutside(false)
                loadingDialog.show()
                data.forEach { info ->
                    pendingPurchaseCount.getAndIncrement()
                    val orderId = info.orderId
                    val completeOrder = CompleteOrder(
                        requireContext().packageName,
                        info.skuId,
                        info.purchaseData,
                        info.developerPayload,
                        orderId
                    )
                    viewModel.completeOrder.onNext(completeOrder)
                }
            }
        }.subscribe()
    }

    private fun startPurchase(product: Product?, sku: SkuDetails?) {
        //订单VIEW SHOW
        binding.apply {
            // This swaps the product page for the purchase loading layout.
            productPageState.visibility = View.GONE
            flLoadingPurchase.visibility = View.VISIBLE
        }
        //下单
        skuId.let {
            // The order is always created for the sku_id argument, not for the product passed in.
            createOrder(it, sku, currPlatform)
        }
        selectedProduct = product
        reportOrderShown()
    }

    private fun createOrder(key: String?, sku: SkuDetails?, channel: String) {
        // A null key shows a failure toast and sends no order.
        if (key == null) {
            AppUtils.showToast(
                requireContext(),
                getString(com.tibok.app.R.string.text_create_order_failed)
            )
        } else {
            loadingDialog.setLoadingText(getString(com.tibok.app.R.string.dialog_text_creating_order))
            loadingDialog.show()
            // A later order for the same id replaces the SKU details stored here.
            orderMap[key] = sku
            viewModel.createOrder(
                key,
                channel,
                productInfo?.paymentType ?: "",
                productInfo?.paymentMethod ?: "",
                retainId
            )
        }
    }

    private fun showErrorDialog(sku: String?, orderId: String?, message: String?) {
        // Purchase callbacks can arrive after the fragment is detached, when requireContext would
        // throw.
        if (!isAdded) return

        loadingDialog.dismiss()
        val content = message ?: getString(com.tibok.app.R.string.dialog_text_error_other)
        val dialog = MaterialAlertDialogBuilder(
            requireContext()
        ).setMessage(content)
            .setPositiveButton(getString(com.tibok.app.R.string.confirm), null)
            .setTitle(getString(com.tibok.app.R.string.dialog_title_error_purchase))
            .create()
        // Closing the error dialog closes this fragment too.
        dialog.setOnDismissListener {
            this@PaymentDialogFragment.dismiss()
        }
        dialog.show()
        //上报CompletePurchase
        finishPurchase(sku = sku, orderId = orderId, success = false)
    }

    private fun finishPurchase(sku: String?, orderId: String?, success: Boolean) {
        // A purchase started from this dialog only completes the pending analytics event and
        // clears the selection. Purchases without a selection must match an entry in both
        // purchaseList and totalProductList, or nothing is reported.
        if (selectedProduct != null) {
            SensorsAnalytics.completePendingPurchase(orderId, success)
            selectedProduct = null // 清除当前选择的产品
            return
        }
        val info = purchaseList.find { purchase -> purchase.skuId == sku } ?: return
        purchaseList.remove(info)
        val product = totalProductList.find { it.id == sku } ?: return

        // Any platform code containing "huawei" (for example "google_huawei") is reported as
        // "huawei". Every other platform is reported as "googleplay".
        val platformType = if (currPlatform.contains("huawei")) {
            "huawei"
        }
        else "googleplay"

        // Subscription SKUs are reported with channel "4", and all other products with "1".
        val channel = if (PaymentProductIds.subscriptionSkus.contains(product.id)) {
            "4"
        } else {
            "1"
        }

        // A microsPrice that is not a whole number is reported as 0.
        val paymentPrice = product.microsPrice.toIntOrNull() ?: 0
        // The price is stored in hundredths, so a product priced 499 reports 4.99.
        val paymentCurrency = product.price / 100f
        val diamondBalance = product.offers.toIntOrNull() ?: 0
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

    private fun reportOrderShown() {
        selectedProduct?.let {
            val paymentPrice = it.microsPrice.toIntOrNull() ?: 0
            val paymentCurrency = it.price / 100f
            val diamondBalance = it.offers.toIntOrNull() ?: 0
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

    fun handleRestoreSubs(restoreSubsSkus: List<RestoreSubsSkus>) {
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {
        if (!isAdded) return
    }

    override fun onRestoreSkus(restoreSkus: List<RestoreSku>) {
    }

    override fun onRestoreSubs(restoreSubsSkus: List<RestoreSubsSkus>) {
        handleRestoreSubs(restoreSubsSkus)
    }

    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> {
                purchaseResult.purchaseInfo?.let { purchaseInfo ->
                    viewModel.purchases.onNext(listOf(purchaseInfo))
                }
            }

            ActionStatus.PURCHASING -> {
            }

            ActionStatus.USER_CANCEL -> {
                // This is checked before requireContext, which throws when the fragment is
                // detached.
                if (!isAdded) return

                Toast.makeText(requireContext(), "User canceled", Toast.LENGTH_SHORT).show()
                // An empty skuId sends no cancel. The channel name falls back to "googleplay" when
                // the current platform has no client.
                purchaseResult.skuId
                    .takeIf {
                        it.isNotEmpty()
                    }
                    ?.let { skuId ->
                        viewModel.cancelOrder(
                            skuId,
                            (paymentClients[currPlatform] as GooglePlayPayment?)?.channelName
                                ?: "googleplay"
                        )
                    }

                selectedProduct = null
                // With a single channel there is nothing else to choose, so cancelling closes the
                // dialog.
                if (channelList.size == 1) {
                    dismiss()
                }
            }

            ActionStatus.PRODUCT_ALREADY_OWNED -> {
                Toast.makeText(requireContext(), "You have owned the product", Toast.LENGTH_SHORT)
                    .show()
                // An owned product is restored instead of being treated as an error.
                viewModel.restorePurchases()
            }

            else -> {
                // All remaining statuses open the error dialog, which reports the failure and
                // closes the fragment when dismissed.
                showErrorDialog(purchaseResult.skuId, purchaseResult.errorCode, purchaseResult.errorMsg)
            }
        }
    }

    override fun onAcknowledge(acknowledgeResult: AcknowledgeResult) {
    }

    override fun onPurchaseUpdated() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Huawei client can be registered under either key. Activity results and resumes are
        // forwarded to it.
        val client = (paymentClients["huawei"] ?: paymentClients["google_huawei"])
        if (client != null) {
            (client as GooglePlayPayment).paymentImpl.handleActivityResult()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The context is still attached here, before super runs.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(statusReceiver)
        super.onDestroyView()
    }

    override fun dismiss() {
        super.dismiss()
        // When hosted by PaymentDialogActivity, the activity finishes together with the dialog.
        if (requireActivity() is PaymentDialogActivity) {
            requireActivity().finish()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback(dismissResult)
    }

    override fun onResume() {
        super.onResume()
        val client = (paymentClients["huawei"] ?: paymentClients["google_huawei"])
        if (client != null) {
            (client as GooglePlayPayment).paymentImpl.handleResume()
        }
        val width = requireContext().resources.displayMetrics.widthPixels
        // -2 is WRAP_CONTENT, so the dialog spans the full screen width and sits at the bottom.
        // The window exists only once the dialog has been created.
        dialog?.window?.setLayout(width, -2)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        if (hasPendingDismiss) {
            viewModel.repository.dataSource.refresh()
            dismiss()
            hasPendingDismiss = false
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
