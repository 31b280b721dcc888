/*
 * Creates ActionTypeSixViewModel from the book repository and a stored UserActionPopActionDetail;
 * the only public constructor sets type 1, and create treats every type alike.
 */
package app.framework.common.app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.view.actiondialog.viewmodel.ActionTypeSixViewModel
import group.deny.english.injection.RepositoryProvider
import app.userpop.data.UserActionPopActionDetail

/**
 * Builds ActionTypeSixViewModel from a detail.
 */
class ViewModelFactory private constructor(private val type: Int, private val argument: Any) :
  ViewModelProvider.Factory {
  /**
   * Type 1 only tags the instance, because create never branches on its value.
   */
  constructor(detail: UserActionPopActionDetail) : this(1, detail)

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    when (type) {
      // Type 0 built RestoreBillViewModel, which stays out of the build (README).
      else -> {
        // Because isAssignableFrom is used, a request for ViewModel or any other supertype also
        // receives an ActionTypeSixViewModel.
        if (modelClass.isAssignableFrom(ActionTypeSixViewModel::class.java)) {
          return ActionTypeSixViewModel(
            RepositoryProvider.getBookRepo(),
            argument as UserActionPopActionDetail
          ) as T
        }
        // An unsupported class throws ClassCastException.
        throw ClassCastException("not ActionTypeSixViewModel class")
      }
    }
  }
}
