package app.framework.common

import androidx.lifecycle.ViewModel
import com.elritix.data.SystemDataRepository
import com.elritix.data.useraction.UserActionDialogDataRepository
import data.RxSubjects
import domain.UserActionDialogRepository
import io.reactivex.disposables.CompositeDisposable

/**
 * The repository is exposed only as UserActionDialogRepository. DatabaseTask casts it back to
 * UserActionDialogDataRepository.
 */
class UserActionViewModel(repo: SystemDataRepository, repository: UserActionDialogDataRepository) : ViewModel() {

    val repository: UserActionDialogRepository = repository
    val actionSubject = RxSubjects.create("create(...)")
    val disposables = CompositeDisposable()

    /**
     * Work held in disposables, such as the show-count write, is tied to this view model's life.
     */
    override fun onCleared() {
        disposables.e()
    }
}
