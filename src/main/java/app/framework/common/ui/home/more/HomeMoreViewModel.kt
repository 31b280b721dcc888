/*
 * Loads one block's book list from the repository and publishes it as a Resource on a subject that
 * the fragment observes. A load runs once in init and again on each requestMoreList call. The
 * factory builds the view model from the reading repository and the block id.
 */
package app.framework.common.ui.home.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import com.elritix.data.ReadingDataRepository

import io.reactivex.disposables.Disposable

import model.HomeBlock

import repository.BookRepository

import resource.Resource
import resource.ResourceState

class HomeMoreViewModel(
  repository: ReadingDataRepository,
  private val id: String
) : ViewModel() {

  /**
   * The reading repository is kept under its BookRepository type.
   */
  private val repository: BookRepository = repository

  private val disposables = io.reactivex.disposables.a_2()

  val moreListSubject = io.reactivex.subjects.a_2<Resource<HomeBlock>>()

  class HomeMoreViewModelFactory(
    private val moreId: String
  ) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      if (!modelClass.isAssignableFrom(HomeMoreViewModel::class.java)) {
        throw IllegalArgumentException("Unknown ViewModel class")
      }

      @Suppress("UNCHECKED_CAST")
      return HomeMoreViewModel(
        RepositoryProvider.getReadingRepository(),
        moreId
      ) as T
    }
  }

  init {
    requestMoreList()
  }

  override fun onCleared() {
    disposables.e()
  }

  fun requestMoreList() {
    repository.getMoreList(id, null).map {
      Resource(ResourceState.Success, it)
    }.onErrorReturn {
      Resource(
        ResourceState.Error(
          0,
          it.message
        ), null
      )
    }.doOnSuccess {
      moreListSubject.onNext(it)
    }.subscribe().disposeOnDestroy()
  }

  private fun Disposable.disposeOnDestroy() {
    disposables.b(this)
  }
}
