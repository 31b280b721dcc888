package app.framework.common.app.ranking

import androidx.lifecycle.q1_2
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.RankDataRepository
import io.reactivex.internal.operators.flowable.a0_2
import io.reactivex.internal.operators.flowable.k_2
import okhttp3.m_2
import rb.RankRepository
import x9.ApiResult

class RankingTabViewModel(repository: RankDataRepository) : q1_2() {

    private val disposables: io.reactivex.disposables.a = io.reactivex.disposables.a()

    val repository: RankRepository = repository

    val subject: io.reactivex.subjects.c_2<ApiResult>

    override fun d() {
        disposables.e()
    }

    init {
        // Assigned before loadTabs, which emits on this subject at once.
        val subject1 = createPublishSubject("create(...)")
        subject = subject1
        loadTabs()
    }

    fun loadTabs() {
        // An initial result reaches observers before the request starts.
        val empty = m_2.x()
        subject.onNext(empty)
        val source = (repository as RankDataRepository).listRankingTabWithCache(null)
        val function = Function1Adapter(1, RankingTabViewModelRequestRankingTabListSubscribe1)
        // First stage maps the tab list to a result; the next maps errors to one.
        val list = a0_2(source, function, 1)
        val function2 = Function1Adapter(2, RankingTabViewModelRequestRankingTabListSubscribe2)
        val flowable = a0_2(list, function2, 0)
        val consumer = Function1Adapter(7, RankingTabViewModelRequestRankingTabListSubscribe3(this))
        val emptyAction = io.reactivex.internal.functions.c_2.d
        // Each call adds another subscription; all are held until d() disposes them.
        disposables.c(k_2(flowable, consumer, emptyAction).d())
    }
}
