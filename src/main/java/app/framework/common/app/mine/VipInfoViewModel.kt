package app.framework.common.app.mine

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import app.model2.UserVipOwner
import repository.UserRepository

class VipInfoViewModel(
        repo: UserDataRepository,
) : ViewModel() {
    val repository: UserRepository = repo
    val disposables = CompositeDisposable()
    val requestSubject: PublishSubject<Int> = PublishSubject.create()
    val vipInfoSubject: BehaviorSubject<UserVipOwner> = BehaviorSubject.create()

    init {
        val vipInfo = repo.getUserVIPDetailInfo()
        // Every stored VIP detail (again after each refresh) goes to vipInfoSubject.
        val onVipInfo = ActionConsumer(0) { VipInfoRequestAction(this)(it as UserVipOwner) }
        disposables.add(vipInfo.subscribe(onVipInfo, ActionConsumer(1) { }))

        // 更新请求 250 毫秒内只处理一次
        val throttled = requestSubject.throttleFirst(250L, TimeUnit.MILLISECONDS)
        // Each request that passes the throttle refreshes the stored VIP detail from the server.
        val update = VipInfoUpdateAction(this)
        disposables.add(throttled.flatMapCompletable { update(it) }.subscribe())
    }

    override fun onCleared() {
        // Disposes both subscriptions so none outlive the ViewModel.
        disposables.dispose()
    }
}
