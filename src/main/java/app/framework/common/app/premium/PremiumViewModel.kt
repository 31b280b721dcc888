/*
 * Loads the VIP product list and the user's VIP state, and combines them into PremiumPage
 * snapshots for the premium screen. Both loads start in init and again on refresh, and each one is
 * skipped until RepositoryProvider is initialized. The results go into BehaviorSubjects, so late
 * subscribers still get the latest value. Purchases pushed into purchaseSubject are handled on the
 * IO scheduler, and orders pushed into completeSubject are each mapped to a Single. Every Rx
 * subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package app.framework.common.app.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elritix.data.cache.KvStore
import payment.model.PurchaseInfo
import payment.model.SkuItem
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.VipDataRepository
import domain.PaymentOrder
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.PaymentResponse
import app.model2.ProductInfo
import app.model2.ServerSkus
import app.model2.VipInfo
import repository.BillRepository
import repository.PaymentVipRepository
import result.ApiResult

class PremiumViewModel(
    repo: PurchaseDataRepository,
    premiumRepo: VipDataRepository,
) : ViewModel() {
    /**
     * unlockBookId casts this back to PurchaseDataRepository to reach its store and its cache
     * expiry.
     */
    val repository: BillRepository = repo
    val premiumRepository: PaymentVipRepository = premiumRepo

    /** The VIP products the server offers, which the screen looks up in Google Play. */
    val userInfoSubject: BehaviorSubject<ServerSkus> = BehaviorSubject.create()
    /**
     * First gets loading from initChannelAndSku, then success with the merged server and store
     * list from updateSkus.
     */
    val skuSubject: BehaviorSubject<ApiResult<List<SkuWrapper>>> = BehaviorSubject.create()
    /** The server's answers to completed purchases. */
    val paymentResult: PublishSubject<ApiResult<PaymentResponse>> = PublishSubject.create()
    /** The user's VIP state. */
    val channelSubject: BehaviorSubject<VipInfo> = BehaviorSubject.create()

    /** Pending orders to complete with the server. */
    val completeSubject: PublishSubject<CompleteOrder> = PublishSubject.create()

    val disposables = CompositeDisposable()

    /** Store purchases to record as pending orders. */
    val purchaseSubject: PublishSubject<List<PurchaseInfo>> = PublishSubject.create()
    /** The pending orders, after each recorded purchase. */
    val orderSubject: PublishSubject<List<PaymentOrder>> = PublishSubject.create()

    init {

        // Both doOnNext steps run in order for each purchase list, on the IO scheduler.
        val disposable = purchaseSubject
            .observeOn(Schedulers.io())
            .doOnNext(PremiumCallback(8, PurchaseActionNext(this)))
            .doOnNext(PremiumCallback(9, PurchaseActionRefresh(this)))
            .subscribe()
        disposables.add(disposable)

        // flatMapSingle can have several orders in flight at once, and results reach the next step
        // in order of completion.
        val subscribe = completeSubject
            .flatMapSingle(PremiumCallback(2, CompletePurchaseSubscribe(this)))
            .doOnNext(PremiumCallback(7, CompletePurchaseSubscribeNext(this)))
            .subscribe()

        disposables.add(subscribe)

        // These calls must stay after the property initializers, because they push into skuSubject
        // and add to disposables.
        initChannelAndSku()

        requestUserVipInfo()
    }

    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * 生成订单
     */
    suspend fun createOrderSync(channel: String, productId: String, sessionId: String) =
        withContext(Dispatchers.IO) { CreateOrderSyncSuspend(this@PremiumViewModel, productId, channel, 6, sessionId)() }

    /**
     * Emits only after both subjects have emitted at least once, and then again on every change to
     * either one.
     */
    fun displaySkusObserve(): Observable<PremiumPage> =
        Observable.combineLatest(channelSubject, skuSubject, PremiumPageCombiner(DisplaySkusObserve))

    fun unlockBookId(): String {
        val dataRepository = repository as PurchaseDataRepository
        val local = dataRepository.coreStore
        // The unlocked book id is only valid until the stored time plus the unlock duration
        val unlockTime = local.preferences.getLong("${local.userId}_reader_unlock_book_id_time") + dataRepository.cacheExpiryMillis
        var bookId = 0
        // For example, with a stored time of 1,000 ms and an expiry of 500 ms, the id is read only
        // while the clock is below 1,500; otherwise the result is "0".
        if (unlockTime > System.currentTimeMillis()) {
            val key = "${local.userId}_reader_unlock_book_id"
            bookId = KvStore.get().getInt(0, key)
        }
        return bookId.toString()
    }

    fun initChannelAndSku() {
        // While the repositories are not ready nothing is loaded, and skuSubject may hold no value
        // at all.
        if (!RepositoryProvider.initialized) {
            return
        }
        // The loading state is pushed before the request, so observers hold it until the result arrives.
        skuSubject.onNext(ApiResult.loading())
        val disposable = premiumRepository.getUserVipProductsAll(false)
            .subscribeOn(Schedulers.io())
            .subscribe(PremiumCallback(5, InitChannelAndSkuNext(this)), PremiumCallback(6, InitChannelAndSkuError(this)))
        disposables.add(disposable)
    }

    fun refresh() {
        initChannelAndSku()
        requestUserVipInfo()
    }

    fun removeOrder(skuId: String, channel: String) {
        // Runs in viewModelScope, so the removal is cancelled if the ViewModel is cleared first.
        viewModelScope.launch { RemoveOrderSuspend(this@PremiumViewModel, skuId, channel)() }
    }

    fun requestUserVipInfo() {
        if (!RepositoryProvider.initialized) {
            return
        }
        val subscribe = premiumRepository.getUserVipOwner()
            .subscribeOn(Schedulers.io())
            .subscribe(PremiumCallback(10, RequestUserVipInfoSubscribe(this)), PremiumCallback(11) { it.printStackTrace() })
        disposables.add(subscribe)
    }

    fun updateSkus(serverSkus: List<ProductInfo>, storeSkus: List<SkuItem>) {
        // With duplicate store ids, associateBy keeps the last one.
        val storeSkuMap = storeSkus.associateBy { it.id }
        // Server products without a matching store SKU get a null sku, and store SKUs without a
        // matching server product are dropped.
        val list = serverSkus.map { SkuWrapper(it, storeSkuMap[it.productId]) }
        skuSubject.onNext(ApiResult.success(list))
    }

}
