package app.framework.common.app.payment.log

import androidx.lifecycle.ViewModel
import com.elritix.data.AccountRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import model.PaymentOrder
import okhttp3.m_2
import result.ApiResult

class PaymentLogViewModel(private val repository: AccountRepository) : ViewModel() {
	val disposables = CompositeDisposable()
	val state = PublishSubject.create<ApiResult<List<PaymentOrder>>>()

	override fun onCleared() {
		disposables.clear()
	}

	init {
		requestPaymentList(0)
	}

	fun requestPaymentList(page: Int) {
		// Every request emits a loading state before any response.
		state.onNext(m_2.x())
		val disposable = repository.listPurchaseDetail(page)
			.map { m_2.D(it) }
			.onErrorReturn { ApiResult.failure(it) }
			.doOnSuccess { state.onNext(it) }
			.subscribe()
		disposables.add(disposable)
	}
}
