/*
 * Shows premium products in a two-column Epoxy grid and drives their purchase through a server
 * order and Google Play billing. Products from the view model's userInfoSubject are queried in
 * Google Play as consumables, updateSkus hands the details to the view model, and
 * displaySkusObserve supplies the page state the controller renders, while taps move the selection
 * held in curProduct. A buy creates a server order and launches the Play purchase flow, and the
 * purchase and restore callbacks feed purchaseSubject. Orders arriving on orderSubject are each
 * sent to completeSubject, and paymentResult reports their completions. pendingPurchases counts
 * completions still outstanding, so the dialog closes and the success steps run only when that
 * count falls to zero.
 */
package app.framework.common.app.premium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import app.framework.common.BaseFragment
import app.framework.common.app.genre.more.SpacingItemDecoration
import app.framework.common.app.premium.epoxy.PremiumPurchaseFooterModel_
import app.framework.common.app.premium.epoxy.PremiumSkuItemModel_
import app.framework.common.app.premium.epoxy.PremiumStatusModel_
import app.framework.common.widgets.StatusLayoutPresenter
import app.ui.binding.PremiumPageBinding
import app.util.ViewFinder
import com.airbnb.epoxy.TypedEpoxyController
import com.elritix.common.transform.ExceptionTransform
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R
import factory.ViewModelFactory
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.platform_api.payment.PaymentListener
import group.deny.platform_api.payment.SkuType
import group.deny.platform_api.payment.model.ActionStatus
import group.deny.platform_google.payment.GooglePlayPayment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import dialog.LoadingDialog
import app.model2.PaymentResponse
import app.model2.ProductInfo
import org.json.JSONObject
import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult
import app.payment.SkuQuery
import result.ErrorState
import result.LoadingState
import result.SuccessState
import java.util.concurrent.atomic.AtomicInteger

/**
 * Receives Google Play callbacks as the PaymentListener and reports its screen to Sensors
 * Analytics as a ScreenAutoTracker.
 */
class PremiumFragment : BaseFragment<PremiumPageBinding>(), PaymentListener, ScreenAutoTracker {

    /**
     * Typed Epoxy controller built in onViewCreated; each setData with a PremiumPage rebuilds the
     * grid models.
     */
    lateinit var controller: TypedEpoxyController<PremiumPage>
    /**
     * Created in onCreate, so it exists before onViewCreated subscribes the product query that
     * uses it.
     */
    private lateinit var paymentClients: GooglePlayPayment
    lateinit var mStateHelper: StatusLayoutPresenter
    private lateinit var _loadingDialog: LoadingDialog
    /**
     * Last SKU list taken from a SuccessState.
     */
    private var skus: List<SkuWrapper>? = null
    /**
     * Product used by onBuyClick and the purchase analytics; set by each SuccessState and each tap
     * on a SKU item, and being lateinit it must be set before onBuyClick runs.
     */
    private lateinit var curProduct: SkuWrapper
    /**
     * Accumulates the products of every userInfoSubject emission and is never cleared; purchase
     * logging looks up price and currency here by sku id.
     */
    private val totalProductList by lazy { ArrayList<ProductInfo>() }
    /**
     * Value of the source_page argument, or an empty string when it is absent; passed to the
     * subscription analytics.
     */
    private val sourcePage by lazy {  (arguments?.getString("source_page")?: "") }
    val viewModel: PremiumViewModel by viewModels { ViewModelFactory(17) }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _loadingDialog = LoadingDialog(requireContext())
        // Bound to the view lifecycle; later states are switched by the displaySkusObserve
        // handler.
        mStateHelper = StatusLayoutPresenter(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            setEmptyImageAndDesc(R.drawable.illus_empty_content, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong), PremiumClickListener(this@PremiumFragment, 0))
        }
        // Two spans: the status model overrides to 2 so it fills a row, and each SKU item takes 1,
        // giving two products per row.
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val controller = object : TypedEpoxyController<PremiumPage>() {
            override fun buildModels(data: PremiumPage?) {
                // Until a page arrives, no models are built.
                if (data == null) return
                PremiumStatusModel_()
                    .id(R.string.premium_status_title)
                    .status(data.status)
                    .expireTime(data.expireTimeSeconds)
                    .premiumDesc(data.premiumDesc)
                    .spanSizeOverride { _, _, _ -> 2 }
                    .addTo(this)
                val epoxyController = this
                data.skus.forEach { skuItem ->
                    PremiumSkuItemModel_().apply {
                        // The id is built from productId so each item stays stable across
                        // rebuilds; Epoxy needs these ids to be distinct.
                        id("premium item ${skuItem.product.productId}")
                        product(skuItem)
                        selectSku(data.selectedSkuId)
                        spanSizeOverride { _, _, _ -> 1 }
                        // A tap stores the tapped wrapper and rebuilds from a copy of the page
                        // whose selectedSkuId is its productId, so with A selected, tapping B
                        // redraws A unselected and B selected.
                        listener {
                            curProduct = it
                            epoxyController.setData(
                                data.copy().apply { selectedSkuId = it.product.productId }
                            )
                        }
                        // Inside apply, this is the model, so the controller being built is
                        // reached through epoxyController.
                        epoxyController.add(this)

                    }
                }
                PremiumPurchaseFooterModel_()
                    .id(R.string.premium_purchase)
                    .listener(PremiumClickListener(this@PremiumFragment, 2))
                    .addTo(this)
            }
        }
        binding.recyclerView.setController(controller)
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(this, 2))
        this.controller = controller
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // For each user-info emission, its products are queried in Google Play as consumables, and
        // the details, or an empty list on failure, go to the view model together with the server
        // list.
        val serverSkus = viewModel.userInfoSubject.hide()
        serverSkus.flatMap {
            val skuList = it.products
            totalProductList.addAll(skuList)
            val products = skuList.map {
                SkuQuery(it.productId, SkuType.CONSUMABLE)
            }
            paymentClients.paymentImpl.createProductObservable(
                ArrayList(products)
            ).doOnNext {
                viewModel.updateSkus(skuList, it)
            }.doOnError {
                viewModel.updateSkus(skuList, emptyList())
            }
        }.subscribe().addTo(disposables)
        // Loading shows the loading layout, success stores the list and selected product before
        // rendering, and an error shows the error layout plus a toast built from its desc and
        // code.
        viewModel.displaySkusObserve()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data ->

                when (val state = data.state) {
                    LoadingState -> {
                        mStateHelper.showLoading()
                    }
                    SuccessState -> {
                        skus = data.skus
                        curProduct = data.selectedProduct
                        controller.setData(data)
                        mStateHelper.showContent()
                    }
                    is ErrorState -> {
                        mStateHelper.showError()
                        val message = ViewFinder.errorMessage(requireContext(), state.desc, state.code)
                        AppUtils.showToast(requireContext(), message)
                    }
                    else -> Unit
                }
            }
            .subscribe()
            .addTo(disposables)

        //提交购买流水，完成订单
        viewModel.orderSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // An empty list is ignored, so no dialog appears.
                if (it.isNotEmpty()) {
                    _loadingDialog.setMessage(getString(R.string.dialog_text_finish_purchase))
                    _loadingDialog.setCanceledOnTouchOutside(false)
                    _loadingDialog.show()
                    // Each record raises pendingPurchases before its CompleteOrder is pushed, so
                    // the count already covers it when its result returns; two records give 2, and
                    // the first success leaves 1 with the dialog still showing.
                    it.forEach { au ->
                        pendingPurchases.getAndIncrement()
                        // The request carries the package name, the record's sku id, token, id and
                        // channel, plus the book id from the view model.
                        val req = CompleteOrder(
                            requireContext().packageName,
                            au.skuId,
                            au.purchaseToken,
                            au.id,
                            au.channel,
                            viewModel.unlockBookId()
                        )
                        viewModel.completeSubject.onNext(req)
                    }
                }

            }
            .subscribe()
            .addTo(disposables)
        //订单完成后的流程
        viewModel.paymentResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { data ->
                when (val state = data.state) {
                    LoadingState -> {
                        _loadingDialog.setMessage(getString(R.string.dialog_text_purchasing))
                        _loadingDialog.show()
                    }
                    SuccessState -> {
                        val response = data.data
                        // A success without data changes nothing, not even the counter.
                        response?.let {
                            // For each successful response with data, the hosting activity's
                            // result is set to OK and the purchase is acknowledged in Google Play
                            // by token and sku id.
                            requireActivity().setResult(Activity.RESULT_OK)
                            paymentClients.acknowledgePurchase(it.purchaseToken, it.skuId)
                            // Only the completion that brings the count to zero closes the dialog,
                            // sends the pay-result broadcast locally, shows the success dialog and
                            // refreshes the page.
                            if (pendingPurchases.decrementAndGet() == 0) {
                                _loadingDialog.dismiss()
                                LocalBroadcastManager.getInstance(requireContext())
                                    .sendBroadcast(Intent("elritix.intent.action.PAY_RESULT"))
                                PremiumSuccessDialogFragment().show(childFragmentManager, "premium_success")
                                viewModel.refresh()
                            }
                            // Analytics run only for response code 200; prices are divided by 100,
                            // so 499 is sent as 4.99.
                            if (it.code == 200) {
                                SensorsAnalytics.trackSubscribe(
                                    curProduct.product.price / 100f,
                                    0f,
                                    curProduct.product.price / 100f,
                                    curProduct.product.title,
                                    curProduct.product.productId,
                                    curProduct.product.days,
                                    sourcePage,
                                    viewModel.unlockBookId()
                                )
                                // Logging uses the first product whose id matches the purchase's
                                // sku id; with no match nothing is logged.
                                totalProductList.firstOrNull { i ->
                                    i.productId == it.skuId
                                }?.let {
                                    AnalyticsTracker.logPurchase(it.price / 100f, it.currency, viewModel.unlockBookId())
                                }
                            }
                        }

                    }
                    is ErrorState -> {
                        // 9130 / 9131: Google Play purchase still pending
                        when (state.code) {
                            9130 -> {
                                AppUtils.showToast(requireContext(), getString(R.string.google_dialog_text_error_pending))
                            }
                            9131 -> {
                                AppUtils.showToast(requireContext(), getString(R.string.google_dialog_text_error_pending))
                            }
                            else -> {
                                val message = ViewFinder.errorMessage(
                                    requireContext(),
                                    state.desc,
                                    state.code
                                )
                                AppUtils.showToast(requireContext(), message)
                            }
                        }
                        // Failures also count down, but reaching zero here only closes the dialog,
                        // with no broadcast, success dialog or refresh.
                        if (pendingPurchases.decrementAndGet() == 0) {
                            _loadingDialog.dismiss()
                        }
                    }
                    else -> Unit
                }

            }
            .subscribe()
            .addTo(disposables)
    }

    /** The purchase button: creates the server order for the selected product, then buys it in Google Play. */
    fun onBuyClick(v: View) {
        // Reads the lateinit curProduct, so a page or a tap must have set it first.
        val skuId = curProduct.product.productId
        AnalyticsTracker.logAddToCart(viewModel.unlockBookId())
        SensorsAnalytics.trackInitSubscribe(
            sourcePage,
            curProduct.product.price / 100f,
            0f,
            curProduct.product.price / 100f,
            curProduct.product.title,
            curProduct.product.productId,
            curProduct.product.days,
            viewModel.unlockBookId()
        )
        _loadingDialog.setMessage(getString(R.string.dialog_text_creating_order))
        _loadingDialog.show()
        // Stores the wrapper's sku id under the product id; a null sku is written as an empty
        // string.
        orderIds[skuId] = curProduct.sku?.id.orEmpty()

        // The order is created in the fragment's lifecycleScope, so the work is cancelled with the
        // fragment; the dialog is dismissed on both paths.
        lifecycleScope.launch {
            try {
                val result =
                    viewModel.createOrderSync("googleplay", skuId, viewModel.unlockBookId())
                _loadingDialog.dismiss()
                // Launches the Play flow with the sku id and order id returned by the server
                // rather than the local values; its outcome arrives in onPurchaseResult.
                paymentClients.paymentImpl.launchPurchaseFlow(
                    this@PremiumFragment,
                    result.skuId,
                    SkuType.CONSUMABLE,
                    result.id
                )
            } catch (e: Exception) {
                // Any failure while creating the order or launching the flow becomes a resolved
                // error whose desc and code choose the toast text.
                val error = ExceptionTransform.toResolvedError(e)
                _loadingDialog.dismiss()
                val message = ViewFinder.errorMessage(requireContext(), error.desc, error.code)
                AppUtils.showToast(requireContext(), message)
            }
        }
    }

    /**
     * Completion requests sent to completeSubject but not yet answered through paymentResult.
     */
    private val pendingPurchases = AtomicInteger(0)
    /**
     * Product id to sku id, written on each buy click.
     */
    private val orderIds = mutableMapOf<String, String>()
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Screen name for Sensors Analytics auto-tracking; the $title property carries the same value.
     */
    override fun getScreenUrl(): String = "subscribe_vip"
    override fun getTrackProperties(): JSONObject? =
        JSONObject().put("\$title", "subscribe_vip")

    private val restoredPurchases = mutableListOf<PurchaseInfo>()
    private val restoredSkus = mutableListOf<PurchaseInfo>()
    override fun onNoPendingPurchase() {
    }

    /**
     * Success feeds the purchase to the view model, an owned product releases the client, a cancel
     * drops the server order, not-logged-in does nothing, and any other status shows the error
     * dialog.
     */
    override fun onPurchaseResult(purchaseResult: PurchaseResult) {
        when (purchaseResult.status) {
            ActionStatus.SUCCESS -> {
                purchaseResult.purchaseInfo?.let {
                    viewModel.purchaseSubject.onNext(listOf(it))
                }
            }
            ActionStatus.PRODUCT_OWNED -> {
                Toast.makeText(requireContext(),"You have owned the product",Toast.LENGTH_SHORT).show()
                paymentClients.release()
            }
            ActionStatus.USER_CANCEL -> {
                // The server order is removed only when the result names a sku id.
                if (purchaseResult.skuId.isNotEmpty()) {
                    viewModel.removeOrder(purchaseResult.skuId, "googleplay")
                }
                AppUtils.showToast(requireContext(), getString(R.string.premium_purchase_cancel))
            }
            ActionStatus.NOT_LOGIN -> {

            }
            else -> {
                val errorMsg = purchaseResult.errorMsg
                showErrorDialog(errorMsg)
            }
        }
    }

    override fun onConsumeResult(consumeResult: ConsumeResult) {

    }

    /**
     * Restored purchases go into the same purchaseSubject as fresh ones, so they run the same
     * completion flow; an empty list sends nothing.
     */
    override fun onRestoreSkus(restoreSkus: List<PurchaseInfo>) {
        if (restoreSkus.isNotEmpty()) {
            restoredSkus.addAll(restoredPurchases)
            viewModel.purchaseSubject.onNext(restoreSkus)
        }
    }

    override fun onRestoreSubs(restoreSubsSkus: List<PurchaseInfo>) {
        handleRestoredSubs(restoreSubsSkus)
    }

    private fun handleRestoredSubs(restoreSubsSkus: List<PurchaseInfo>) {

    }

    override fun onAcknowledgeResult(acknowledgeResult: ConsumeResult) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The client observes the fragment's lifecycle and reports billing events back through
        // this fragment's PaymentListener methods.
        paymentClients = GooglePlayPayment(requireContext()).apply {
            setListener(this@PremiumFragment)
            lifecycle.addObserver(this)
        }
    }

    private fun showErrorDialog(errorMessage: String?) {
        // Skipped when detached, because requireContext and getString need an attached fragment.
        if (!isAdded) {
            return
        }
        _loadingDialog.dismiss()
        // A null message falls back to the generic error text.
        val error = if (errorMessage == null) {
            getString(R.string.dialog_text_error_other)
        } else {
            errorMessage
        }
        AlertDialog.Builder(requireContext())
            .setMessage(error)
            .setPositiveButton(getString(R.string.confirm), null)
            .setTitle(getString(R.string.dialog_title_error_purchase))
            .create()
            .show()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PremiumPageBinding {
        // Inflated without attaching to the container, which the fragment manager does later.
        return PremiumPageBinding.bind(inflater.inflate(R.layout.premium_frag, container, false))
    }
}
