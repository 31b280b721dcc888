package app.framework.common.view.actiondialog.viewmodel

import androidx.lifecycle.ViewModel
import app.bookshelf.AppHelpers
import app.framework.common.app.payment.log.PaymentLogHelpersKt
import com.elritix.data.BookDataRepository
import com.elritix.data.BookShelfDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f_2
import app.userpop.data.UserActionPopActionDetail
import schedulers.SchedulerHolder

class ActionTypeSixViewModel(
    private val bookRepository: BookDataRepository,
    private val detail: UserActionPopActionDetail
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val dataStore: BookShelfDataRepository = RepositoryProvider.getBookShelfRepo()

    val stateSubject: c_2<ActionTypeSixData> = PaymentLogHelpersKt.createPublishSubject("create(...)")

    val eventSubject: f_2<Boolean> = AppHelpers.createSubject("create(...)")


    init {
        saveBooks()
        requestBookshelf()
    }

    /**
     * No scheduler is given, so this runs on the calling thread and the state is emitted during
     * init.
     */
    private fun saveBooks() {
        // An empty id list emits nothing, so stateSubject never receives a value.
        val subscribe = Single.fromCallable { detail.listBookId }
            .filter { it.isNotEmpty() }
            .map { ids -> ids.map { it.toInt() } }
            .doOnSuccess {
                stateSubject.onNext(
                    ActionTypeSixData(
                        detail.title,
                        detail.mainTitle,
                        detail.subTitle,
                        it,
                        detail.btnTxt
                    )
                )
            }
            .subscribe()
        disposables.add(subscribe)
    }

    private fun requestBookshelf() {
        val subscribe = dataStore.getBookShelf()
            .subscribe({
                // Emits true when the dialog's book is already on the shelf; load errors are only
                // printed and emit nothing.
                eventSubject.onNext(it.bookIds.contains(detail.bookId))
            }, {
                it.printStackTrace()
            })
        disposables.add(subscribe)
    }

    override fun onCleared() = disposables.e()

    fun addToLibrary(bookId: Int) {
        // Runs on SchedulerHolder.scheduler. Only a failure is reported, as false; success emits
        // nothing on eventSubject.
        val subscribe = dataStore.addToDefaultLibrary(bookId)
            .subscribeOn(SchedulerHolder.scheduler)
            .doOnError {
                eventSubject.onNext(false)
            }
            .subscribe()
        disposables.add(subscribe)
    }
}
