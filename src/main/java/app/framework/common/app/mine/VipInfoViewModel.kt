package app.framework.common.app.mine

import androidx.lifecycle.ViewModel
import app.bookshelf.createSubject
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.UserDataRepository
import io.reactivex.internal.operators.flowable.k_2
import io.reactivex.internal.operators.observable.p_2
import java.util.concurrent.TimeUnit
import repository.UserRepository

class VipInfoViewModel(
        repo: UserDataRepository,
) : ViewModel() {
    val repository: UserRepository = repo
    val disposables = io.reactivex.disposables.a()
    val requestSubject: io.reactivex.subjects.c_2<Unit> = createPublishSubject("create(...)")
    val updateSubject: io.reactivex.subjects.f_2<Unit> = createSubject("create(...)")

    init {
        val vipInfo = repo.getUserVIPDetailInfo()
        // Every VIP detail emission pushes to updateSubject, which feeds the throttled request
        // below.
        val onVipInfo = ActionConsumer(0) { updateSubject.onNext(Unit) }
        disposables.c(k_2(vipInfo, onVipInfo, io.reactivex.internal.functions.c_2.d).d())

        // 更新请求 250 毫秒内只处理一次
        val throttled = updateSubject.f(250L, TimeUnit.MILLISECONDS)
        // Each update that passes the throttle emits on requestSubject.
        val onUpdate = ForwardingConsumer({ _: Any -> requestSubject.onNext(Unit) }, 3)
        disposables.c(p_2(throttled, onUpdate).d())
    }

    override fun onCleared() {
        // Disposes both subscriptions so none outlive the ViewModel.
        disposables.e()
    }
}
