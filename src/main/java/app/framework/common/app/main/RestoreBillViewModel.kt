/*
 * Checks the state of bill orders on the computation scheduler and reports paid or failed ones on
 * two subjects, each paired with its product. The init block wires this pipeline once, and
 * onCleared releases it when the ViewModel goes away.
 */
package app.framework.common.app.main

import androidx.lifecycle.ViewModel

import com.elritix.data.BillDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.VipDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import repository.BillRepository
import repository.PaymentVipRepository

import scheduler.SchedulerHolder

class RestoreBillViewModel(
    repo: BillDataRepository,
    private val paymentClients: Map<String, PaymentClient>,
    vipRepository: VipDataRepository,
    systemRepo: SystemDataRepository
) : ViewModel() {

    private val repo: BillRepository = repo

    private val vipRepository: PaymentVipRepository = vipRepository

    private val disposables = CompositeDisposable()

    private val successSubject = PublishSubject.create<Pair<BillOrder, BillProduct>>()
    private val failureSubject = PublishSubject.create<Pair<BillOrder, BillProduct>>()

    init {
        completeOrderAction()
    }

    private fun completeOrderAction() {
        val completeOrder = PublishSubject.create<Pair<BillOrder, BillProduct>>()
        // Pairs with an empty tradeNo are dropped. Each remaining order is queried again by
        // tradeNo. A query error or an empty result falls back to the order as it was passed in,
        // so one bad lookup does not end the stream.
        val disposable = completeOrder
            .subscribeOn(SchedulerHolder.computation)
            .filter { it.first.tradeNo.isNotEmpty() }
            .flatMapSingle { (order, product) ->
                repo.queryOrder(order.tradeNo)
                    .onErrorReturn { _ ->
                        order
                    }
                    .toSingle(
                        order
                    ).map {
                        it to product
                    }
            }
            .doOnNext { (order, product) ->
                if (order.state == BillOrderState.PAID) {
                    successSubject.onNext(order to product)
                } else if (order.state == BillOrderState.FAILED) {
                    // A FAILED order has cancelOrder called with its transactionId before the
                    // failure is published. States other than PAID and FAILED emit nothing.
                    repo.cancelOrder(order.transactionId)
                    failureSubject.onNext(order to product)
                }
            }
            .subscribe()
        // Kept so onCleared can dispose the subscription along with the ViewModel.
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }
}
