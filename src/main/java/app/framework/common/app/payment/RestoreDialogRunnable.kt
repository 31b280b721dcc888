/*
 * When run, shows a restore dialog with a no-content message and a confirm button that only
 * dismisses it; the fragment must be attached.
 */
package app.framework.common.app.payment

import androidx.appcompat.app.AlertDialog
import com.tibok.app.R

class RestoreDialogRunnable(private val fragment: PaymentFragment) : Runnable {
  override fun run() {
    AlertDialog.Builder(fragment.requireContext())
      .setMessage(R.string.dialog_text_error_no_content)
      .setPositiveButton(fragment.getString(R.string.confirm), null)
      .setTitle(R.string.dialog_text_restore_title)
      .create()
      .show()
  }
}
