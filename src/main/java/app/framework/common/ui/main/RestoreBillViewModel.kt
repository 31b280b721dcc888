/*
 * Turns purchases pushed into completeOrderSubject into server-completed orders, and re-checks
 * purchases on every payment client on request. Each pushed order is signed and completed on the
 * io scheduler, then acknowledged with the client registered under its channel. restoreBills
 * listens to each client's connection stream. On every connection event it restores purchases and,
 * for a logged-in user, publishes the refreshed VIP owner on vipOwnerSubject.
 */
package app.framework.common.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.payment.PaymentOrder
import bc.CompletedOrder
import bc.VipOwner
import com.elritix.data.PaymentRepository
import com.elritix.data.RecommendDataRepository
import com.elritix.data.VipDataRepository
import group.deny.platform_api.payment.IPaymentClient
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import resource.Resource
import od.AppSchedulers

class RestoreBillViewModel(
    private val shelfRepository: PaymentRepository,
    private val paymentClients: Map<String, IPaymentClient>,
    private val vipRepository: VipDataRepository,
    private val purchaseRepository: RecommendDataRepository,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    /**
     * The pipeline in init subscribes to this at construction, so orders pushed afterwards are
     * processed. PublishSubject does not replay, so nothing is buffered.
     */
    val completeOrderSubject: PublishSubject<PaymentOrder> = PublishSubject.create()
    val vipOwnerSubject: PublishSubject<VipOwner> = PublishSubject.create()
    val googlePlayResultSubject: PublishSubject<Resource<CompletedOrder>> = PublishSubject.create()

    init {
        // observeOn moves signOrder and the start of the completion calls onto the io scheduler,
        // off the caller's thread.
        disposables.add(completeOrderSubject.observeOn(AppSchedulers.io)
            .map {
                val signature = shelfRepository.signOrder(it.sku, it.channel)
                PaymentOrder(
                    packageName = it.packageName,
                    sku = it.sku,
                    purchaseToken = it.purchaseToken,
                    signature = signature,
                    channel = it.channel
                )
            }
            .flatMapSingle {
                // The match is a case-sensitive substring test. A channel such as "huawei_iap"
                // takes the channel-aware branch, and every other value goes through
                // completeOrder.
                when {
                    // Huawei orders are completed through the channel-aware call
                    it.channel.contains("huawei") -> {
                        shelfRepository.completeOrderWithChannel(
                            it.packageName,
                            it.sku,
                            it.purchaseToken,
                            it.signature,
                            null,
                            it.channel
                        ).doOnSuccess { completedOrder -> completedOrder.updateChannel(it.channel) }
                    }

                    else -> {
                        // Both branches stamp the pushed channel onto the returned order, and the
                        // step below uses it to pick the client.
                        shelfRepository.completeOrder(
                            it.packageName,
                            it.sku,
                            it.purchaseToken, it.signature, null
                        ).doOnSuccess { completedOrder ->
                            completedOrder.updateChannel(it.channel)
                        }
                    }
                }

            }.doOnNext {
                // If no client is registered under the order's channel, the acknowledgement is
                // skipped silently.
                paymentClients[it.channel]?.completePurchase(it.sku, it.purchaseToken)
            }.subscribe())

    }

    override fun onCleared() {
        disposables.e()
    }

    /**
     * Each call adds one more subscription per client and keeps the earlier ones, so two calls
     * make every connection event restore twice.
     */
    fun restoreBills() {
        paymentClients.forEach { (_, value) ->
            disposables.add(value.observeConnection().doOnNext {
                value.restorePurchases()
                // The VIP fetch runs only for user ids above zero.
                if (RepositoryProvider.getUserId() > 0) {
                    disposables.add(vipRepository.fetchVipOwner()
                        .doOnSuccess { vipOwner ->
                            vipOwnerSubject.onNext(vipOwner)
                        }.subscribe())
                }
            }.subscribe())
        }
    }

    /**
     * Requests for any other class throw.
     */
    class RestoreBillViewModelFactory(
        private val paymentClients: Map<String, IPaymentClient>,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(RestoreBillViewModel::class.java)) {
                val shelfRepository = RepositoryProvider.getShelfRepository()
                val vipRepository = RepositoryProvider.getVipRepository()
                val purchaseRepository = RepositoryProvider.getRecommendRepository()
                return RestoreBillViewModel(
                    shelfRepository,
                    paymentClients,
                    vipRepository,
                    purchaseRepository
                ) as T
            }
            throw IllegalArgumentException("No such ViewModel.")
        }
    }
}
