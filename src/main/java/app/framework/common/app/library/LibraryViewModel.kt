package app.framework.common.app.library

import androidx.lifecycle.ViewModel

import com.elritix.data.BookDataRepository
import com.elritix.data.BenefitsDataRepository
import com.elritix.data.BookShelfDataRepository
import com.elritix.data.RecommendRepository
import com.elritix.data.SystemDataRepository

import group.deny.english.injection.RepositoryProvider

import io.reactivex.internal.operators.flowable.FlowableInternalHelper

import app.model2.RecommendResult

/**
 * 书架 ViewModel：创建时请求书架、活动运营信息与书架评分书籍。
 */
class LibraryViewModel(
    val bookRepository: BookDataRepository,
    val recommendRepository: RecommendRepository,
    val systemRepository: SystemDataRepository,
    val benefitsRepository: BenefitsDataRepository,
) : ViewModel() {

    val disposables = io.reactivex.disposables.a()

    val bookshelfSubject = io.reactivex.subjects.c_2.create<Any>()
    val reloadSubject = io.reactivex.subjects.f_2.create<Boolean>()
    val gradeBookSubject = io.reactivex.subjects.f_2.create<Any>()
    val operationSubject = io.reactivex.subjects.c_2.create<Any>()
    val dataSubject = io.reactivex.subjects.c_2.create<Any>()
    val chapterSubject = io.reactivex.subjects.c_2.create<Any>()
    val userRepository: BookShelfDataRepository = RepositoryProvider.getBookShelfRepo()

    init {
        // 创建但未保存的主题
        io.reactivex.subjects.f_2.create<Any>()
    }

    val activitySubject = io.reactivex.subjects.f_2.create<Any>()
    val errorSubject = io.reactivex.subjects.c_2.create<Any>()

    var initialized = false
    var pendingSetting: RecommendResult? = null

    val bookList = ArrayList<Any>()
    val selectedBooks = ArrayList<Any>()
    val stateSubject = io.reactivex.subjects.f_2.create<Any>()
    val _statusSubject = io.reactivex.subjects.c_2.create<Any>()

    /**
     * Runs after all the property initializers above it, so the subjects and repositories exist
     * before the requests start.
     */
    init {
        requestBookshelf()
        requestActOperation()
        requestBookGradeBook()
    }

    /**
     * Runs when the ViewModel is cleared and hands the disposables to e.
     */
    override fun onCleared() {
        disposables.e()
    }

    fun requestActOperation() {
        // Activity operation info is requested with 18. A null item fails at the !! before
        // reaching operationSubject.
        disposables.c(
            benefitsRepository.requestActOperation(18)
                .e(
                    LibraryCallbackAdapter(13) { operationSubject.onNext(it!!) },
                    // 忽略错误
                    LibraryCallbackAdapter(14) { },
                    FlowableInternalHelper.RequestMax.INSTANCE,
                ),
        )
    }

    /**
     * Each call passes a new subscription to disposables. Earlier subscriptions are not replaced
     * here.
     */
    fun requestBookshelf() {
        disposables.c(
            io.reactivex.internal.operators.flowable.k_2(
                userRepository.getBookShelfAll(),
                LibraryCallbackAdapter(15) { bookshelfSubject.onNext(it!!) },
                io.reactivex.internal.functions.c_2.d,
            ).d(),
        )
    }

    fun requestBookGradeBook() {
        // Without store items no request is made, and gradeBookSubject never emits.
        if (!RepositoryProvider.hasStoreItems()) {
            return
        }
        disposables.c(
            io.reactivex.internal.operators.single.e_2(
                userRepository.getShelfGradeBook().k(uc.e_2.c),
                LibraryCallbackAdapter(17) { gradeBookSubject.onNext(it!!) },
                1,
            ).h(),
        )
    }
}
