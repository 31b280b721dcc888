package app.framework.common.app.payment

import com.tibok.app.R

class RestoreDialogRunnable(private val fragment: PaymentFragment) : Runnable {
  override fun run() {
    // requireContext throws if the fragment is detached when this runs.
    val alterBuilder = l7.b_2(fragment.requireContext())
    // Dialog parameters: a = context, d = title, f = message
    val params = alterBuilder.a_3
    params.f = params.a.getText(R.string.dialog_text_error_no_content)
    alterBuilder.b(fragment.getString(R.string.confirm), null)
    params.d = params.a.getText(R.string.dialog_text_restore_title)
    alterBuilder.a().show()
  }
}
