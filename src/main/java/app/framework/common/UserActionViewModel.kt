package app.framework.common

import androidx.lifecycle.ViewModel
import com.elritix.data.SystemDataRepository
import com.elritix.data.useraction.UserActionDialogDataRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import repository.UserActionRepository

/**
 * The repository is exposed only as UserActionRepository. DatabaseTask casts it back to
 * UserActionDialogDataRepository.
 */
class UserActionViewModel(repo: SystemDataRepository, repository: UserActionDialogDataRepository) : ViewModel() {

    val repository: UserActionRepository = repository
    val actionSubject: PublishSubject<ActionRecord> = PublishSubject.create()
    val disposables = CompositeDisposable()

    /**
     * Fetches a page's current popups; the result goes to actionSubject tagged with the page and
     * the trigger type. A failed request emits nothing.
     */
    fun requestData(page: String, type: String) {
        disposables.add(
            repository.getUserActionDialogPageData(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ RequestDataSubscriber(this, page, type).invoke(it) }, {})
        )
    }

    /**
     * Work held in disposables, such as the show-count write, is tied to this view model's life.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
