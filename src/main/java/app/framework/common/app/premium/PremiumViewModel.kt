package app.framework.common.app.premium

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.impl.model.f_2
import payment.model.SkuItem
import com.elritix.data.PurchaseDataRepository
import com.elritix.data.VipDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model2.ProductInfo
import okhttp3.m_2
import repository.BillRepository
import repository.PaymentVipRepository
import result.ApiResult

/**
 * Holds the premium page state in subjects and keeps every subscription in disposables until the
 * model is cleared.
 */
class PremiumViewModel(
    repo: PurchaseDataRepository,
    premiumRepo: VipDataRepository,
) : ViewModel() {
    val repository: BillRepository = repo
    val premiumRepository: PaymentVipRepository = premiumRepo

    val userInfoSubject: BehaviorSubject<Any> = BehaviorSubject.create()
    val skuSubject: BehaviorSubject<ApiResult<List<SkuWrapper>>> = BehaviorSubject.create()
    val displaySkusSubject: PublishSubject<Any> = PublishSubject.create()
    val channelSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    val completeSubject: PublishSubject<Any> = PublishSubject.create()

    val disposables = CompositeDisposable()

    val purchaseSubject: PublishSubject<Any> = PublishSubject.create()
    val orderSubject: PublishSubject<Any> = PublishSubject.create()

    init {

        // Purchase events are handled on the io scheduler, with callback 8 running before callback
        // 9 for each event.
        val disposable = purchaseSubject
            .observeOn(Schedulers.io())
            .doOnNext(PremiumCallback(8, PurchaseActionDisposable1(this)))
            .doOnNext(PremiumCallback(9, PurchaseActionDisposable2(this)))
            .subscribe()
        disposables.add(disposable)

        // flatMapSingle may run several completions at once, so their results can arrive out of
        // order.
        val subscribe = completeSubject
            .flatMapSingle(PremiumCallback(2, CompletePurchaseSubscribe1(this)))
            .doOnNext(PremiumCallback(7, CompletePurchaseSubscribe2(this)))
            .subscribe()

        disposables.add(subscribe)

        // The subscriptions above exist before the first loads start.
        initChannelAndSku()

        requestUserVipInfo()
    }

    /**
     * Also disposes subscriptions added by later refresh calls.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * 生成订单
     */
    suspend fun createOrderSync(channel: String?, productId: String?, sessionId: String?) =
        withContext(Dispatchers.IO, CreateSyncCoroutine(this, channel, productId, 6, sessionId))

    /**
     * Emits only after both subjects have a value; the BehaviorSubjects replay their latest value
     * to late subscribers.
     */
    fun displaySkusObserve(): Observable<PremiumPage> =
        Observable.combineLatest(userInfoSubject, skuSubject, PremiumPageCombiner(DisplaySkusObserve))

    fun unlockBookId(): String {
        // The cast holds because the constructor assigns a PurchaseDataRepository here.
        val dataRepository = repository as PurchaseDataRepository
        val local = dataRepository.local
        // The unlocked book id is only valid until the stored time plus the unlock duration
        val unlockTime = local.store.h("${local.userId()}_reader_unlock_book_id_time") + dataRepository.unlockDuration
        var bookId = 0
        if (unlockTime > System.currentTimeMillis()) {
            val key = "${local.userId()}_reader_unlock_book_id"
            bookId = f_2.j().d(0, key)
        }
        // Returns "0" when the unlock window has passed.
        return bookId.toString()
    }

    fun initChannelAndSku() {
        // Without an initialized provider nothing is emitted, so displaySkusObserve stays silent.
        if (!RepositoryProvider.isInitialized()) {
            return
        }
        // m_2.x() is pushed before the request, so observers hold it until the result arrives.
        skuSubject.onNext(m_2.x())
        val disposable = premiumRepository.getChannelAndSku(false)
            .doOnSuccess(PremiumCallback(5, InitChannelAndSkuDisposable1(this)))
            .doOnError(PremiumCallback(6, InitChannelAndSkuDisposable2(this)))
            .subscribe()
        disposables.add(disposable)
    }

    /**
     * Each call adds new subscriptions; older ones are disposed only in onCleared.
     */
    fun refresh() {
        initChannelAndSku()
        requestUserVipInfo()
    }

    fun removeOrder(skuId: String, channel: String) {
        viewModelScope.launch(block = RemoveOrderCoroutine(this, skuId, channel))
    }

    fun requestUserVipInfo() {
        if (!RepositoryProvider.isInitialized()) {
            return
        }
        val subscribe = premiumRepository.getVipInfo()
            .doOnSuccess(PremiumCallback(10, RequestUserVipInfoSubscribe1(this)))
            .subscribe()
        disposables.add(subscribe)
    }

    fun updateSkus(serverSkus: List<ProductInfo>, storeSkus: List<SkuItem>) {
        // With duplicate store ids, the last item wins.
        val storeSkuMap = storeSkus.associateBy { it.id }
        // Order follows serverSkus; a product with no store match gets a null sku, e.g. server [a,
        // b] with store [b] gives [(a, null), (b, b)].
        val list = serverSkus.map { SkuWrapper(it, storeSkuMap[it.id]) }
        skuSubject.onNext(m_2.D(list))
    }

}
