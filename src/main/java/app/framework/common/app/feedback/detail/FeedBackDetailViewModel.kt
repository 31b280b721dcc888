package app.framework.common.app.feedback.detail

import androidx.core.splashscreen.b_2
import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.c_2
import okhttp3.m_2
import repository.UserRepository
import resource.Resource

/**
 * Loading starts on construction, through the init block below.
 */
class FeedBackDetailViewModel(
    repository: UserDataRepository,
    private val feedId: Int
) : ViewModel() {

    private val repository: UserRepository = repository

    private val disposables = CompositeDisposable()

    val feedListSubject: c_2<Resource> = c_2.create()

    fun requestFeedListList() {
        val list = repository.getFeedDetailList(feedId)
            .map {
                // An empty list is mapped apart from a non-empty one, so the subject can tell "no
                // entries" from data.
                if (it.isEmpty()) {
                    m_2.j()
                } else {
                    m_2.D(it)
                }
            }
            .onErrorReturn(b_2(13))
            .doOnSuccess {
                feedListSubject.onNext(it)
            }
            .subscribe()
        disposables.add(list)
    }

    override fun onCleared() = disposables.e()

    init {
        requestFeedListList()
    }
}
