package app.framework.common.app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.view.actiondialog.viewmodel.ActionTypeSixViewModel
import group.deny.english.injection.RepositoryProvider
import app.payment.PaymentBridge
import app.userpop.data.UserActionPopActionDetail

/**
 * Type 0 builds RestoreBillViewModel from a payment-client map; any other type builds
 * ActionTypeSixViewModel from a detail.
 */
class ViewModelFactory private constructor(private val type: Int, private val argument: Any) :
  ViewModelProvider.Factory {
  constructor(paymentClients: Map<*, PaymentBridge>) : this(0, paymentClients)

  constructor(detail: UserActionPopActionDetail) : this(1, detail)

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The unchecked casts of argument hold because each public constructor pairs its type with a
    // matching argument.
    when (type) {
      0 -> {
        if (modelClass.isAssignableFrom(RestoreBillViewModel::class.java)) {
          return RestoreBillViewModel(
            RepositoryProvider.getPurchaseRepo(),
            argument as Map<*, PaymentBridge>,
            RepositoryProvider.getVipRepo(),
            RepositoryProvider.getSystemRepo()
          ) as T
        }
        throw IllegalArgumentException("No such ViewModel.")
      }
      else -> {
        if (modelClass.isAssignableFrom(ActionTypeSixViewModel::class.java)) {
          return ActionTypeSixViewModel(
            RepositoryProvider.getBookRepo(),
            argument as UserActionPopActionDetail
          ) as T
        }
        // An unsupported class throws IllegalArgumentException for type 0 but ClassCastException
        // for every other type.
        throw ClassCastException("not ActionTypeSixViewModel class")
      }
    }
  }
}
