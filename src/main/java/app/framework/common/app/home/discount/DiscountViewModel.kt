package app.framework.common.app.home.discount

import androidx.lifecycle.ViewModel
import api.ApiResult
import app.framework.common.Function1Adapter
import app.framework.common.app.history.ResultMapper
import app.framework.common.app.home.channel.ChannelCallbackHandler
import app.framework.common.app.payment.log.PaymentLogHelpersKt
import com.elritix.data.StoreDataRepository
import domain.Repository
import io.reactivex.disposables.a
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f_2
import io.reactivex.subjects.c_2
import app.model2.StoreRecommend
import okhttp3.m_2

class DiscountViewModel(
    val discountId: Int,
    repository: StoreDataRepository
) : ViewModel() {

    val repository: Repository = repository

    val disposables = a()

    val listSubject: c_2<ApiResult<StoreRecommend?>> = PaymentLogHelpersKt.createSubject("create(...)")
    val moreListSubject: c_2<ApiResult<StoreRecommend?>> = PaymentLogHelpersKt.createSubject("create(...)")

    /**
     * Offset for the next request, taken from the last response's nextId; it drops to 0 when a
     * result has no data.
     */
    var nextOffset = 0

    /**
     * The first page is requested as soon as the ViewModel is created.
     */
    init {
        requestDiscountList()
    }

    override fun onCleared() {
        disposables.e()
    }

    /**
     * Sends the current nextOffset, not 0, and publishes to listSubject, so the fragment replaces
     * its list.
     */
    fun requestDiscountList() {
        // The cast holds because the constructor only takes a StoreDataRepository.
        val single = (repository as StoreDataRepository).getDiscountList(discountId, nextOffset)
        val mapped = f_2(single, Function1Adapter(11) { it: StoreRecommend -> m_2.D(it) }, 2)
        val withFallback = io.reactivex.internal.operators.completable.j_2(mapped, 1, ChannelCallbackHandler(2), null)
        val disposable = e_2(withFallback, ResultMapper(10) { result: ApiResult<StoreRecommend?> ->
            val data = result.data
            nextOffset = data?.nextId ?: 0
            listSubject.onNext(result)
        }, 1).h()
        // Held here so onCleared can release it.
        disposables.c(disposable)
    }

}
