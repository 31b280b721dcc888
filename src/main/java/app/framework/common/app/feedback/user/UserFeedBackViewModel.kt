package app.framework.common.app.feedback.user

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import domain.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import repository.UserRepository

class UserFeedBackViewModel constructor(repository: UserDataRepository) : ViewModel() {

    val repository: UserRepository = repository
    private val disposables = CompositeDisposable()
    val subject =
        PublishSubject.create<ApiResult>()

    init {
        // The first page is requested as soon as the ViewModel is created, before any fragment
        // subscribes.
        requestFeedList(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestFeedList(offset:Int) {
         disposables.add(repository
            .getUserFeedList(offset)
            .map { list ->
                 if (list.isEmpty()) ApiResult.empty() else ApiResult.success(list) }
            .onErrorReturn { ApiResult.error(it) }
            .doOnSuccess {
                subject.onNext(it)
            }
            .subscribe())
    }
}
