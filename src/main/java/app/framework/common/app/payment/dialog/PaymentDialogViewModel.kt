/*
 * Drives a payment dialog: it loads the offered payment channels and their products, creates
 * orders, stores store purchases as pending orders and completes those orders with the server.
 * Results reach the UI through subjects: statusSubject and channelState carry product lists,
 * resultSubject carries created orders and messageSubject carries completion answers. Lists that
 * come from the server are enriched with store details through the matching PaymentBridge when
 * paymentClients holds one. Every subscription except the one made by remove goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package app.framework.common.app.payment.dialog

import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.CompleteOrder
import app.framework.common.app.payment.CompleteOrderRetryMapper
import app.framework.common.app.payment.CreateOrderMapper
import app.framework.common.app.payment.ErrorResponseMapper
import app.framework.common.app.payment.FirstProductsSubscriber
import app.framework.common.app.payment.ProductListByChannelSuccessMapper
import app.framework.common.app.payment.ProductListErrorMapper
import app.framework.common.app.payment.ProductListFetcher
import app.framework.common.app.payment.ProductListSuccessMapper
import app.framework.common.app.payment.ProductListWrapMapper
import app.framework.common.app.payment.RestoreBillsHandler
import app.framework.common.app.payment.SkuListMapper
import app.framework.common.app.payment.SkuWrapper
import app.model2.PaymentChannel
import app.model2.PaymentResponse
import app.model2.Product
import app.payment.PaymentBridge
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository
import domain.PaymentOrder
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import payment.model.PurchaseInfo
import result.ApiResult

class PaymentDialogViewModel(
    val paymentClients: Map<String, PaymentBridge>,
    val userId: String?,
    val platforms: List<String>,
    val skuId: String,
    val quantity: Int,
    val price: String,
    val currencyCode: String,
) : ViewModel() {
    /**
     * Kept so that a repeated channel request can take the previous subscription out of
     * disposables. Removing it from the composite also disposes it, so a late answer to the older
     * request is not shown.
     */
    var channelsSubscription: Disposable? = null
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * SkuChannelAction also calls removeOrder on this repository from outside the class.
     */
    val paymentApi: PurchaseDataRepository = RepositoryProvider.getPurchaseRepo()
    val repository: UserDataRepository = RepositoryProvider.getUserRepo()

    /** The selected channel's products, with their store details. */
    val statusSubject = BehaviorSubject.create<ApiResult<List<SkuWrapper>>>()

    /** The order created for a product. */
    val resultSubject = BehaviorSubject.create<ApiResult<PaymentOrder>>()

    /** Store purchases to record as pending orders. */
    val purchaseSubject = PublishSubject.create<List<PurchaseInfo>>()

    /** Pending orders to complete with the server. */
    val completeSubject = PublishSubject.create<CompleteOrder>()

    /** The server's answers to completed orders. */
    val messageSubject: BehaviorSubject<ApiResult<PaymentResponse>> = BehaviorSubject.create()

    /** The pending orders, after each recorded purchase. */
    val productInfoSubject = PublishSubject.create<List<PaymentOrder>>()

    /** The channels the server offers. */
    val channelSubject = BehaviorSubject.create<List<PaymentChannel>>()

    /** The selected channel as (platform, code), once its products are shown. */
    val channelState = BehaviorSubject.create<ApiResult<Pair<String, String>>>()

    /** The order being completed. */
    var currentOrder: CompleteOrder? = null

    /**
     * The channel request starts at construction, so observers of statusSubject first see loading.
     * The two pipelines below stay subscribed until onCleared.
     */
    init {
        requestPaymentChannelsAndPayList()
        // Each purchase is stored as a pending order first, then every pending order is offered
        // for completion.
        val purchase = purchaseSubject.observeOn(Schedulers.io())
            .doOnNext { list -> list.forEach { paymentApi.consumeOrder(it.skuId, it.purchaseToken, it.orderId) } }
            .doOnNext { productInfoSubject.onNext(paymentApi.getPendingOrders()) }
        // Nothing reads the emitted values; this pipeline runs only for its side effects. An error
        // thrown by consumeOrder or getPendingOrders terminates this stream.
        disposables.add(purchase.subscribe())
        // Each failure becomes an error result, so one failed order does not end the
        // completeSubject stream.
        val completeSubscribe = completeSubject.flatMapSingle {
            // Set before the request is made, so it holds the newest order even while earlier
            // completions are still in flight.
            currentOrder = it
            // flatMapSingle subscribes to each request as soon as its order arrives. Several
            // completions can therefore run at once, and their answers reach messageSubject in the
            // order they finish, not the order they were sent.
            paymentApi.completeGooglePlay(it.packageName, it.sku, it.purchaseToken, it.orderId, it.channel)
                .map { response -> CompleteOrderRetryMapper(it)(response) }
                .onErrorReturn { error -> ErrorResponseMapper(error) }
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            messageSubject.onNext(it)
        }.subscribe()
        disposables.add(completeSubscribe)
    }

    fun createOrder(
        productId: String,
        channel: String,
        paymentType: String = "",
        countryCode: String = "",
        retainId: Int? = null
    ) {
        // Loading is pushed first, so observers see loading followed by either the mapped order or
        // an error result. resultSubject replays the latest of these to late observers.
        resultSubject.onNext(ApiResult.loading())
        disposables.add(
            paymentApi.createOrder(
                productId,
                channel,
                quantity,
                userId,
                paymentType,
                countryCode,
                null,
                retainId
            ).map { CreateOrderMapper(it) }
                .onErrorReturn { ErrorResponseMapper(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { resultSubject.onNext(it) }
                .subscribe()
        )
    }

    /**
     * Runs removeOrder on the io scheduler. The subscription is not added to disposables, so
     * onCleared does not stop it.
     */
    fun remove(skuId: String, channel: String) {
        Completable.fromAction(
            SkuChannelAction(
                this@PaymentDialogViewModel,
                skuId,
                channel
            )
        )
            .subscribeOn(Schedulers.io()).subscribe()
    }

    /** Reloads the signed-in user, whose balance a purchase changed. */
    fun refreshUser() {
        // Both callbacks are empty, so the result and any error are dropped. Only the repository's
        // own side effects matter.
        disposables.add(repository.getUserInfo().subscribeOn(Schedulers.io()).subscribe({}, {}))
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /** A store channel's products wait for its client, then get their store details. */
    private fun storeProducts(channel: PaymentChannel, products: List<Product>, first: Boolean): Observable<ApiResult<List<SkuWrapper>>>? {
        // A channel whose platform has no bridge in paymentClients yields null. showProducts then
        // shows the server's products without store details.
        val client = paymentClients[channel.platform] ?: return null
        // On the first load, the products wait until the bridge's observeUpdates emits and then go
        // through FirstProductsSubscriber. Later channel changes query the bridge at once through
        // ProductListFetcher.
        return if (first) {
            client.observeUpdates().flatMap { FirstProductsSubscriber(client, products)(it) }.map { SkuListMapper(it) }
        } else {
            ProductListFetcher(client)(products).map { ProductListByChannelSuccessMapper(it) }
        }
    }

    private fun showProducts(channel: PaymentChannel, products: List<Product>, first: Boolean) {
        val source = storeProducts(channel, products, first)
            ?: Observable.just(ProductListSuccessMapper(ProductListWrapMapper(products)))
        disposables.add(
            source.onErrorReturn { ProductListErrorMapper(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    statusSubject.onNext(it)
                    // Sent after statusSubject, and also when onErrorReturn turned a failure into
                    // an error result. So channelState names the channel only once its products or
                    // its error are already in statusSubject.
                    channelState.onNext(ApiResult.success(channel.platform to channel.code))
                }
        )
    }

    /** Direct payment: only the product asked for, in the channel asked for. */
    fun fetchProductInfoByChannel(payChannel: String, productId: String) {
        statusSubject.onNext(ApiResult.loading())
        // The single result is wrapped in a list so it shares statusSubject with full list
        // results.
        disposables.add(paymentApi.getProductInfo(productId, payChannel).map {
            // Wrapping the single product in a list lets it share statusSubject with full list
            // results.
            listOf(it)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ products ->
            val client = paymentClients[payChannel]
            val source = client?.let { ProductListFetcher(it)(products).map { list -> ProductListByChannelSuccessMapper(list) } }
                ?: Observable.just(ProductListSuccessMapper(ProductListWrapMapper(products)))
            // No observeOn follows, so statusSubject gets these results on whichever thread the
            // source emits on.
            disposables.add(source.onErrorReturn { ProductListErrorMapper(it) }.subscribe { statusSubject.onNext(it) })
        }, {
            statusSubject.onNext(ProductListErrorMapper(it))
        }))
    }

    /** The user picked another channel: its products replace the list. */
    fun changeChannel(channel: PaymentChannel) {
        // Only channelState goes to loading here. statusSubject keeps the old list until the new
        // products or an error arrive.
        channelState.onNext(ApiResult.loading())
        disposables.add(
            paymentApi.getProductList(channel.code, "dialog")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showProducts(channel, it.products, false) }, {
                    statusSubject.onNext(ProductListErrorMapper(it))
                    // The failed channel is still reported as selected, so channelState does not
                    // stay on loading.
                    channelState.onNext(ApiResult.success(channel.platform to channel.code))
                })
        )
    }

    fun requestPaymentChannelsAndPayList() {
        statusSubject.onNext(ApiResult.loading())
        // Leaves at most one channel request alive.
        channelsSubscription?.let { disposables.remove(it) }
        // Only a single requested platform narrows the request: ["googleplay"] sends 1 and
        // ["huawei"] sends 2. An empty list, two platforms, or any other single platform sends 0.
        val payChannels = if (platforms.size == 1) {
            when {
                platforms.contains("googleplay") -> 1
                platforms.contains("huawei") -> 2
                else -> 0
            }
        } else 0
        val subscription =
            paymentApi.getPaymentChannelsPayList(payChannels, "dialog")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    channelSubject.onNext(list.channels)
                    if (list.channels.isEmpty()) {
                        // No channels means an empty result, and no product fetch is started.
                        statusSubject.onNext(ApiResult.empty())
                    } else {
                        // Only the first channel's products are shown, and they use the first-load
                        // path that waits for the bridge.
                        showProducts(list.channels.first(), list.products, true)
                    }
                }, {
                    statusSubject.onNext(ProductListErrorMapper(it))
                })
        channelsSubscription = subscription
        disposables.add(subscription)
    }

    fun restoreBills() {
        // Each call adds another update subscription per bridge; each readiness report restores.
        paymentClients.forEach { (_, bridge) ->
            val subscribe = bridge.observeUpdates()
                .subscribe { RestoreBillsHandler(bridge)(it) }
            // These update subscriptions stay active until onCleared disposes them.
            disposables.add(subscribe)
        }
    }
}
