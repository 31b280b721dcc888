package app.framework.common.app.payment.dialog

import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.CompleteOrder
import app.payment.PaymentBridge
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.UserDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import result.ApiResult
import java.util.concurrent.atomic.AtomicReference

class PaymentDialogViewModel(
    val paymentClients: Map<String, PaymentBridge>,
    val userId: String?,
    val platforms: List<String>,
    val skuId: String,
    val quantity: Int,
    val price: String,
    val currencyCode: String,
) : ViewModel() {
    var channelsSubscription: ConsumerSingleObserver<*>? = null
    val disposables: CompositeDisposable = CompositeDisposable()
    val paymentApi: PurchaseDataRepository = RepositoryProvider.purchaseRepo.value
    val repository: UserDataRepository = RepositoryProvider.getUserRepo()
    val statusSubject = BehaviorSubject.create<ApiResult<PayListInfo>>()
    val resultSubject = BehaviorSubject.create<CompleteOrder>()
    val purchaseSubject = PublishSubject.create<CompleteOrder>()
    val completeSubject = PublishSubject.create<CompleteOrder>()
    val messageSubject: BehaviorSubject<ApiResult<Unit>> = BehaviorSubject.create()
    val productInfoSubject = PublishSubject.create<CurrencyUnitPrice>()
    val productListSubject =
        PublishSubject.create<ApiResult<List<ProductItem>>>()
    val channelSubject = PublishSubject.create<String>()
    var pendingRequest: AtomicReference<CompleteOrder?>? = null
    var paymentClient: CompleteOrder? = null

    /**
     * The request starts at construction, so statusSubject already holds Loading, and
     * BehaviorSubject replays it to later observers.
     */
    init {
        requestPaymentChannelsAndPayList()
        val purchase = purchaseSubject.observeOn(Schedulers.io())
            .doOnNext {
                // Recorded before purchase so the complete flow can attach it to
                // CompleteOrder.Complete.
                paymentClient = it
            }
            .doOnNext {
                // A channel missing from paymentClients is skipped without error.
                paymentClients[it.payChannel]?.service?.purchase(it)
            }
        disposables.add(purchase.subscribe())
        // Each failure becomes CreateOrderError, so one failed order does not end the
        // completeSubject stream.
        val completeSubscribe = completeSubject.flatMapSingle {
            paymentApi.createOrder(it.skuId, it.payChannel, 1, userId, "", "", it.orderId, it.skuNum)
                .map<CompleteOrder> { order ->
                    repository.saveVcCost(skuId, price, currencyCode)
                    CompleteOrder.Complete(it.payChannel, order, paymentClient, it.price, it.currency)
                }.onErrorResumeNext { error: Throwable ->
                    Single.just(CompleteOrder.CreateOrderError(it.skuId, it.payChannel, error))
                }
        }.doOnNext {
            resultSubject.onNext(it)
        }.subscribe()
        disposables.add(completeSubscribe)
    }

    fun createOrder(
        productId: String,
        orderType: Int = 1,
        channel: String,
        paymentType: String = "",
        countryCode: String = "",
        quantity: Int? = null
    ) {
        disposables.add(
            paymentApi.createOrder(
                productId,
                channel,
                orderType,
                userId,
                paymentType,
                countryCode,
                null,
                quantity
            ).map<ApiResult<Unit>> { ApiResult.Success(it) }
                .onErrorReturn { ApiResult.Error(it) }
                .doOnSuccess { messageSubject.onNext(it) }
                .subscribe()
        )
    }

    fun remove(skuId: String, channel: String) {
        // Not added to disposables, so onCleared does not cancel it.
        Completable.fromAction(
            SkuChannelAction(
                this@PaymentDialogViewModel,
                skuId,
                channel
            )
        )
            .subscribeOn(Schedulers.io()).subscribe()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun fetchProductInfoByChannel(payChannel: String, productId: String) {
        // The single result is wrapped in a list so it shares productListSubject with full list
        // results.
        disposables.add(paymentApi.getProductInfo(skuId, payChannel).map {
            listOf(it)
        }.map {
            ApiResult.Success(it)
        }.doOnError {
            productListSubject.onNext(ApiResult.Error(it))
        }.doOnSuccess {
            productListSubject.onNext(it)
        }.subscribe())
    }

    fun requestPaymentChannelsAndPayList() {
        statusSubject.onNext(ApiResult.Loading())
        // CompositeDisposable.remove also disposes, so an earlier response cannot overwrite the
        // new status.
        channelsSubscription?.let { disposables.remove(it) }
        // Gives 1 for only "googleplay", 2 for only "huawei", and 0 otherwise. For example, an
        // empty list or ["googleplay","huawei"] gives 0.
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
                .doOnSuccess { list ->
                    if (list.payments.isEmpty()) {
                        statusSubject.onNext(ApiResult.Empty())
                    } else {
                        statusSubject.onNext(ApiResult.Success(list))
                    }
                }.doOnError {
                    statusSubject.onNext(ApiResult.Error(it))
                }.subscribe()
        // In RxJava 2, a Single's no-argument subscribe() returns a ConsumerSingleObserver, which
        // this cast relies on.
        channelsSubscription = subscription as ConsumerSingleObserver<*>
        disposables.add(subscription)
    }

    fun restoreBills() {
        // Each call adds another update subscription per bridge. The inner restoreBills
        // subscriptions are not tracked in disposables.
        paymentClients.forEach { (_, bridge) ->
            val subscribe = bridge.observeUpdates()
                .doOnNext {
                    bridge.restoreBills().subscribe()
                }
                .subscribe()
            disposables.add(subscribe)
        }
    }
}
