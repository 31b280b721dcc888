package app.framework.common.app.mine

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.ProfileDataRepository
import com.elritix.data.SystemDataRepository
import com.elritix.data.UserDataRepository
import com.elritix.domain.model.ActOperation
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.subscribers.LambdaSubscriber
import app.model2.VipInfo

@SuppressLint("CheckResult")
class AccountCenterViewModel(
    repository: UserDataRepository,
    private val benefitsRepository: BenefitsDataRepository,
    private val systemRepository: SystemDataRepository,
    private val profileRepo: ProfileDataRepository,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    val userInfoSubject = io.reactivex.subjects.c_2<Any>()

    val vipInfoSubject = io.reactivex.subjects.f_2<VipInfo>()

    private val menuSubject = io.reactivex.subjects.c_2<Any>()

    val historySubject = io.reactivex.subjects.c_2<Any>()

    val actOperationSubject = io.reactivex.subjects.c_2<List<ActOperation>>()

    private val refreshSubject = io.reactivex.subjects.f_2<Unit?>()

    /**
     * Read once at construction, so later store changes are not picked up here.
     */
    private var sourceType = RepositoryProvider.getStoreCount()

    val errorSubject = io.reactivex.subjects.c_2<Unit>()

    // Current motion menu subscription, removed before a new one is made
    private var menuDisposable: LambdaSubscriber<*>? = null

    /**
     * All streams start when the view model is constructed, not when something first subscribes.
     */
    init {
        requestUserInfo(repository)
        observerHistoryUser(repository)
        requestActOperation()
        getUserCenterMotionMenu(repository)
    }

    override fun onCleared() {
        disposables.e()
    }

    /**
     * The empty error handler swallows failures, so actOperationSubject just gets no value. Each
     * call adds a further subscription, and earlier ones remain in disposables.
     */
    fun requestActOperation() {
        disposables.c(
            benefitsRepository.requestActOperation(19).e(
                { actOperationSubject.onNext(it) },
                { },
                FlowableInternalHelper.RequestMax.INSTANCE,
            )
        )
    }

    private fun requestUserInfo(repository: UserDataRepository) {
        val disposable = io.reactivex.internal.operators.flowable.k_2(
            repository.getUserInfo(),
            { userInfoSubject.onNext(it) },
            io.reactivex.internal.functions.c_2.d,
        ).d()
        disposables.c(disposable)
    }

    private fun observerHistoryUser(repository: UserDataRepository) {
        val disposable = io.reactivex.internal.operators.flowable.k_2(
            repository.getHistoryUsers(),
            { historySubject.onNext(it) },
            io.reactivex.internal.functions.c_2.d,
        ).d()
        disposables.c(disposable)
    }

    private fun getUserCenterMotionMenu(repository: UserDataRepository) {
        menuDisposable?.let { disposables.b(it) }
        val disposable = io.reactivex.internal.operators.flowable.k_2(
            repository.getUserCenterMotionMenu(false),
            { menuSubject.onNext(it) },
            io.reactivex.internal.functions.c_2.d,
        ).d()
        // The cast throws unless the subscription is a LambdaSubscriber. Holding it lets the next
        // call find and remove this exact one.
        menuDisposable = disposable as LambdaSubscriber<*>
        disposables.c(disposable)
    }
}
