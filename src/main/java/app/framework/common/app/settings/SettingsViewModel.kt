/*
 * Keeps the settings screen's state in subjects that replay their latest value to new subscribers,
 * and holds its background work in one disposable set that onCleared releases.
 */
package app.framework.common.app.settings

import androidx.lifecycle.ViewModel
import com.elritix.data.SystemDataRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import result.ApiResult

class SettingsViewModel(repo: SystemDataRepository) : ViewModel() {
  val stateSubject: BehaviorSubject<ApiResult<*>> = BehaviorSubject.create()
  val eventSubject: BehaviorSubject<String> = BehaviorSubject.create()
  val disposables = CompositeDisposable()

  /** The size of the image cache directory (all its files), as text such as "12MB", on eventSubject. */
  fun requestImageCache(dir: File?) {
    // Sums the lengths of every file under dir on an io thread, or gives 0 when dir is null. The
    // total passes through SettingViewModelRequestImageCache1Disposable2, then reaches
    // SettingViewModelRequestImageCache1Disposable3 on the main thread, and the empty handler
    // drops errors.
    disposables.add(
      Single.fromCallable { dir?.walkTopDown()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L }
        .subscribeOn(Schedulers.io())
        .map { SettingViewModelRequestImageCache1Disposable2(it) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(SettingViewModelRequestImageCache1Disposable3(this)::invoke, {})
    )
  }

  override fun onCleared() = disposables.dispose()
}
