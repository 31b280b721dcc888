package app.framework.common.ui.login.email

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bc.ErrorResult
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.AuthDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Signing in with an emailed code. The screen sends the request through repository and keeps it
 * in disposables; the outcome comes back through loginSuccess or errorResults.
 */
class EmailLoginViewModel(val repository: AuthDataRepository) : ViewModel() {

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = EmailLoginViewModel(RepositoryProvider.getAuthRepo()) as T
    }

    val disposables = CompositeDisposable()
    val loginSuccess: PublishSubject<Boolean> = PublishSubject.create()
    val errorResults: PublishSubject<ErrorResult> = PublishSubject.create()

    override fun onCleared() {
        disposables.dispose()
    }
}

/** A failed request as the screen shows it: the server's code and words. */
internal fun Throwable.convertToResults(): ErrorResult =
    ExceptionTransform.toResolvedError(this).let { ErrorResult(it.code, it.desc) }
