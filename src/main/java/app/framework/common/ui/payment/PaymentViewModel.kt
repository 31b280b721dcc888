/*
 * Drives the payment screen: it loads payment channels and their products, saves bills reported by
 * the store clients, and confirms orders with the server. Results reach the UI through Rx
 * subjects. The BehaviorSubjects replay their latest value to late subscribers, while the
 * PublishSubjects deliver only new events. Construction wires the purchase and completion
 * pipelines and starts the first channel and activity requests, so callers only push bills into
 * purchaseActions and orders into completeOrderActions. Google Play and Huawei channels go through
 * a registered IPaymentClient to join server products with store SKUs, while other channels use
 * server products alone.
 */
package app.framework.common.ui.payment

import androidx.activity.j_2
import androidx.appcompat.app.h0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import billing.PurchaseBill
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.ActOperation2
import model.CompletedOrder
import model.CreatedOrder
import model.PaymentChannel
import resource.Resource
import resource.ResourceState

/**
 * paymentClients is looked up by channel code, so its keys must match the store channel codes the
 * server returns. platforms only affects the kind sent with the channel request, and appId goes
 * with every order confirmation.
 */
class PaymentViewModel(
    private val paymentClients: MutableMap<String, IPaymentClient>,
    private val platforms: List<String>,
    private val appId: String,
) : ViewModel() {

    // 最近一次提交完成的订单
    var currentOrder: PaymentOrder? = null

    /**
     * Set by selectChannel for non-store channels and for store product loads. Removing it from
     * disposables disposes the pending product request before a new one starts.
     */
    var productListDisposable: Disposable? = null

    /**
     * Holds the latest channel request so that a repeated call can dispose the earlier one.
     */
    var channelsDisposable: Disposable? = null

    /**
     * Pair of channel code and display name. It is set to the first channel on load and replaced
     * on every selectChannel call.
     */
    var selectedChannel: Pair<String, String>? = null

    private val disposables = CompositeDisposable()

    /**
     * Store bill query started by selectChannel for a store channel. It is disposed when the user
     * switches channel again.
     */
    private var billsDisposable: Disposable? = null

    /**
     * Kept apart from disposables so that restoreBills can clear its own queries without touching
     * the other pipelines.
     */
    private val restoreDisposables = CompositeDisposable()

    private val paymentRepository = RepositoryProvider.getPaymentRepository()
    private val benefitsRepository = RepositoryProvider.getBenefitsRepository()
    private val userRepository = RepositoryProvider.getUserRepository()

    /**
     * A behaviour subject, so a screen that subscribes late still receives the latest Loading,
     * Success, Empty or Error value.
     */
    val productListState =
        BehaviorSubject.create<Resource<List<ProductSkuItem>>>()

    val createOrderState =
        BehaviorSubject.create<Resource<CreatedOrder>>()

    // 由支付客户端回调的账单
    val purchaseActions = PublishSubject.create<List<PurchaseBill>>()

    // 待向服务器确认的订单
    val completeOrderActions = PublishSubject.create<PaymentOrder>()

    /**
     * Receives one Resource per order pushed into completeOrderActions, either Success or Error.
     */
    val completeOrderState =
        BehaviorSubject.create<Resource<CompletedOrder>>()

    /**
     * Receives the whole pending-order list read back from the repository after each batch of
     * bills is saved.
     */
    val restoredBills = PublishSubject.create<List<CreatedOrder>>()

    val actOperationState = BehaviorSubject.create<ActOperation2>()

    val paymentChannels = PublishSubject.create<List<PaymentChannel>>()

    /**
     * Emits Loading only when selectChannel is asked to. It then emits Success with the (code,
     * name) pair once a product load finishes, even when that load failed.
     */
    val channelSelectionState =
        PublishSubject.create<Resource<Pair<String, String>>>()

    /**
     * Both PublishSubject pipelines subscribe here, so any bill or order pushed after construction
     * is handled; a PublishSubject keeps nothing pushed before it has a subscriber.
     */
    init {
        requestPaymentChannelsAndPayList()
        purchaseAction()
        completeOrderAction()
        requestActOperation()
    }

    // 保存支付客户端返回的账单，并刷新本地订单列表
    private fun purchaseAction() {
        // observeOn moves the repository writes and the pending-order read onto the io scheduler.
        // Each bill is saved with a null last argument, and then the full pending list is pushed,
        // not just the new bills.
        val disposable = purchaseActions.observeOn(Schedulers.io())
            .doOnNext { list ->
                list.forEach { bill ->
                    paymentRepository.savePurchase(bill.orderId, bill.productId, bill.purchaseToken, null)
                }
            }
            .doOnNext {
                restoredBills.onNext(paymentRepository.getPendingOrders())
            }
            .subscribe()
        disposables.add(disposable)
    }

    // 向服务器确认订单，华为渠道使用单独的接口
    private fun completeOrderAction() {
        // flatMapSingle runs one confirmation per pushed order. Errors become Error resources
        // inside each Single, so a failed confirmation does not end the stream and later orders
        // are still processed. currentOrder is set before the request returns.
        val disposable = completeOrderActions.flatMapSingle { order ->
            currentOrder = order
            // Any channel string containing huawei, not only an exact match, takes the Huawei
            // endpoint, which also receives the channel. All other channels are confirmed without
            // it.
            if (order.channel.contains("huawei")) {
                paymentRepository.completeHuaweiOrder(
                    order.orderId,
                    order.productId,
                    order.purchaseToken,
                    order.receipt,
                    appId,
                    order.channel
                ).map {
                    // Copies the order's channel onto the server result, so consumers of
                    // completeOrderState can tell which channel it came from.
                    it.channel = order.channel
                    Resource(ResourceState.Success, it)
                }.onErrorReturn {
                    val code = h0_2.b(it, "it", it)
                    val desc = j_2.d(it, "desc")
                    Resource(ResourceState.Error(code, desc), null)
                }
            } else {
                paymentRepository.completeOrder(
                    order.orderId,
                    order.productId,
                    order.purchaseToken,
                    order.receipt,
                    appId
                ).map {
                    it.channel = order.channel
                    Resource(ResourceState.Success, it)
                }.onErrorReturn {
                    val code = h0_2.b(it, "it", it)
                    val desc = j_2.d(it, "desc")
                    Resource(ResourceState.Error(code, desc), null)
                }
            }
        }.doOnNext {
            completeOrderState.onNext(it)
        }.subscribe()
        disposables.add(disposable)
    }

    // 请求支付渠道，默认选中第一个渠道并加载商品
    fun requestPaymentChannelsAndPayList() {
        // Loading goes out first, so the list shows progress while the older request is disposed
        // just below.
        productListState.onNext(Resource(ResourceState.Loading, null))
        // CompositeDisposable.remove also disposes the earlier channel request, so its late result
        // cannot overwrite this one.
        channelsDisposable?.let { disposables.remove(it) }

        // For example, platforms of [googleplay] gives kind 1 and [huawei] gives 2. [huawei,
        // googleplay], or any other single platform, gives 0.
        val kinds = if (platforms.size == 1) {
            if (platforms.contains("googleplay")) 1
            else if (platforms.contains("huawei")) 2
            else 0
        } else {
            0
        }

        val disposable = paymentRepository.getPaymentChannels(kinds, "app")
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { result ->
                val channels = result.channels
                // With no channels, the list becomes Empty. With channels but no products, the
                // list also becomes Empty.
                if (channels.isNotEmpty()) {
                    paymentChannels.onNext(channels)

                    // 默认选中第一个渠道，并触发首次商品加载
                    val channelCode = channels[0].code
                    val channelName = channels[0].name
                    selectedChannel = channelCode to channelName
                    val products = result.products
                    if (products.isNotEmpty()) {
                        // Channels other than the two stores use no client, so server products are
                        // shown with a null SKU.
                        if (channelCode != "googleplay" && channelCode != "huawei") {
                            val list = products.map { product -> ProductSkuItem(product, null) }
                            productListState.onNext(Resource(ResourceState.Success, list))
                            channelSelectionState.onNext(
                                Resource(ResourceState.Success, channelCode to channelName)
                            )
                        } else {
                            // If no client is registered under this code, the block is skipped and
                            // productListState keeps its Loading value.
                            paymentClients[channelCode]?.run {
                                // Every emission of queryBills fetches the SKUs again. SKUs are
                                // joined to server products by id, and a product the store does
                                // not return gets a null SKU. For example, products a and b with
                                // only b's SKU yield (a, null) and (b, skuB).
                                val subscribe = queryBills()
                                    .flatMap {
                                        getProducts(0, products.map { product -> product.id })
                                            .map { skuItems ->
                                                val skuMap = skuItems.associateBy { sku -> sku.id }
                                                products.map { product ->
                                                    ProductSkuItem(product, skuMap[product.id])
                                                }
                                            }
                                    }
                                    .map { Resource(ResourceState.Success, it) }
                                    .onErrorReturn {
                                        val code = h0_2.b(it, "it", it)
                                        val desc = j_2.d(it, "desc")
                                        Resource(ResourceState.Error(code, desc), null)
                                    }
                                    .doOnNext {
                                        productListState.onNext(it)
                                        channelSelectionState.onNext(
                                            Resource(ResourceState.Success, channelCode to channelName)
                                        )
                                    }
                                    .subscribe()
                                disposables.add(subscribe)
                            }
                        }
                    } else {
                        // In this case channelSelectionState is not updated, only the list.
                        productListState.onNext(Resource(ResourceState.Empty, null))
                    }
                } else {
                    productListState.onNext(Resource(ResourceState.Empty, null))
                }
            }
            .doOnError { error ->
                val code = h0_2.m(error, "it", error)
                val desc = j_2.d(error, "desc")
                productListState.onNext(Resource(ResourceState.Error(code, desc), null))
            }
            .subscribe({ }, { })
        channelsDisposable = disposable
        disposables.add(disposable)
    }

    // 用户切换支付渠道，加载对应渠道的商品列表
    fun selectChannel(channelCode: String, channelName: String, showLoading: Boolean) {
        selectedChannel = channelCode to channelName
        // Removing these from the composite disposes the previous channel's requests, so a slower
        // earlier load cannot replace the new list.
        productListDisposable?.let { disposables.remove(it) }
        billsDisposable?.let { disposables.remove(it) }
        if (showLoading) {
            channelSelectionState.onNext(Resource(ResourceState.Loading, null))
        }
        if (channelCode != "googleplay" && channelCode != "huawei") {
            val disposable = paymentRepository.getProductsByChannel(channelCode, "app")
                .map { products ->
                    products.map { product -> ProductSkuItem(product, null) }
                }
                .map { Resource(ResourceState.Success, it) }
                .doOnError { error ->
                    val code = h0_2.m(error, "it", error)
                    val desc = j_2.d(error, "desc")
                    productListState.onNext(Resource(ResourceState.Error(code, desc), null))
                    // Selection still reports Success after a failed load, so the selection UI
                    // leaves its Loading state. The error itself travels in productListState.
                    channelSelectionState.onNext(
                        Resource(ResourceState.Success, channelCode to channelName)
                    )
                }
                .doOnSuccess {
                    productListState.onNext(it)
                    channelSelectionState.onNext(
                        Resource(ResourceState.Success, channelCode to channelName)
                    )
                }
                .subscribe({ }, { })
            productListDisposable = disposable
            disposables.add(disposable)
        } else {
            val client = paymentClients[channelCode]
            if (client != null) {
                // Each emission of queryBills starts a fresh server and SKU fetch, and
                // productListDisposable is pointed at the newest one.
                val subscribe = client.queryBills()
                    .doOnNext {
                        val disposable = paymentRepository.getProductsByChannel(client.channel, "app")
                            .flatMapObservable { products ->
                                client.getProducts(0, products.map { product -> product.id })
                                    .map { skuItems ->
                                        val skuMap = skuItems.map { sku -> sku.id to sku }.toMap()
                                        products.map { product ->
                                            ProductSkuItem(product, skuMap[product.id])
                                        }
                                    }
                            }
                            .map { Resource(ResourceState.Success, it) }
                            .onErrorReturn {
                                val code = h0_2.b(it, "it", it)
                                val desc = j_2.d(it, "desc")
                                Resource(ResourceState.Error(code, desc), null)
                            }
                            .doOnNext {
                                productListState.onNext(it)
                                // The pair uses client.channel as its code rather than the
                                // channelCode argument.
                                channelSelectionState.onNext(
                                    Resource(ResourceState.Success, client.channel to channelName)
                                )
                            }
                            .subscribe()
                        productListDisposable = disposable
                        disposables.add(disposable)
                    }
                    .subscribe()
                billsDisposable = subscribe
                disposables.add(subscribe)
            }
        }
    }

    override fun onCleared() {
        paymentClients.clear()
        // dispose, unlike clear, leaves both containers unusable afterwards.
        disposables.dispose()
        restoreDisposables.dispose()
    }

    // 恢复购买
    fun restoreBills() {
        // clear disposes the queries from an earlier restore but keeps the container usable, so
        // repeated restores do not pile up.
        restoreDisposables.clear()
        for ((_, client) in paymentClients) {
            val subscribe = client.queryBills()
                .doOnNext {
                    // Each emission of this client's bill query triggers the client's own restore.
                    client.restoreBills()
                }
                .subscribe()
            restoreDisposables.add(subscribe)
        }
    }

    // 请求活动入口配置
    private fun requestActOperation() {
        // Failures are only printed, so actOperationState then gets no value.
        disposables.add(
            benefitsRepository.getActOperation(23)
                .subscribe({ actOperationState.onNext(it) }, Throwable::printStackTrace)
        )
    }

    /**
     * Hands the same three constructor arguments to each PaymentViewModel it creates.
     */
    class PaymentViewModelFactory(
        private val paymentClients: MutableMap<String, IPaymentClient>,
        private val platforms: List<String>,
        private val appId: String,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts PaymentViewModel or any supertype of it. Any other class throws
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(PaymentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return PaymentViewModel(paymentClients, platforms, appId) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
