/*
 * Fetches payment orders and publishes each step on a hot subject the fragment subscribes to;
 * nothing is replayed to late subscribers.
 */
package app.framework.common.app.payment.log

import androidx.lifecycle.ViewModel
import com.elritix.data.AccountRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import com.elritix.common.transform.ExceptionTransform
import domain.PaymentOrder
import result.ApiResult

class PaymentLogViewModel(private val repository: AccountRepository) : ViewModel() {
	val disposables = CompositeDisposable()
	val state = PublishSubject.create<ApiResult<List<PaymentOrder>>>()

	override fun onCleared() {
		disposables.clear()
	}

	init {
		// The first request starts as soon as the view model is built.
		requestPaymentList(0)
	}

	fun requestPaymentList(page: Int) {
		state.onNext(ApiResult.loading())
		val disposable = repository.listPurchaseDetail(page)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.map { ApiResult.success(it) }
			.onErrorReturn {
				val error = ExceptionTransform.toResolvedError(it)
				ApiResult.error(error.code, error.desc)
			}
			.doOnSuccess { state.onNext(it) }
			.subscribe()
		disposables.add(disposable)
	}
}
