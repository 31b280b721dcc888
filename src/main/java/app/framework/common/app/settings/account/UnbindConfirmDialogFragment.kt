/*
 * A dialog fragment asking the user to confirm unlinking an account. Callers set message,
 * hideCancel and pendingUnbind before the view is created, because onViewCreated reads them only
 * once. onStart sizes the window to 83% of the screen width and centres it. The button listeners
 * pass this fragment to UnbindClickListener, which reads pendingUnbind and hideCancel at tap time.
 */
package app.framework.common.app.settings.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.framework.common.BaseBindingFragment
import com.tibok.app.R
import app.ui.binding.ConfirmDialogBinding

class UnbindConfirmDialogFragment :
    BaseBindingFragment<ConfirmDialogBinding>() {

    /**
     * Any assignment, even an empty string, sets showConfirm, which switches the button to the
     * generic confirm label.
     */
    var message: String = ""
        set(value) {
            field = value
            showConfirm = true
        }

    /**
     * While false, the confirm button shows the unbind-specific label.
     */
    var showConfirm = false

    /**
     * When null, confirm sends nothing and only dismisses.
     */
    var pendingUnbind: AccountSettingParams? = null

    /**
     * Besides hiding cancel, this also stops the confirm button from unbinding.
     */
    var hideCancel: Boolean = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ConfirmDialogBinding =
        ConfirmDialogBinding.bind(inflater.inflate(R.layout.dialog_unbind_confirm, parent, false))

    override fun initView() {
        // no-op
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            // For example, a 1080 px wide screen gives 1080 × 0.83 = 896.4, which truncates to 896
            // px.
            val metrics = resources.displayMetrics
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    (metrics.widthPixels * 0.83f).toInt(),
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
            }
            val window2 = dialog.window
            if (window2 != null) {
                window2.setGravity(Gravity.CENTER)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Index 0 is cancel and index 1 is confirm, matching UnbindClickListener's branches.
        binding!!.btnCancel.setOnClickListener(
            UnbindClickListener(this, 0)
        )
        binding!!.btnConfirm.setOnClickListener(
            UnbindClickListener(this, 1)
        )

        // Fields changed after this point do not update the visible dialog.
        binding!!.description.text = message
        binding!!.btnConfirm.text = getString(
            if (showConfirm) R.string.confirm
            else R.string.account_unbind_dialog_btn_confirm
        )
        binding!!.btnCancel.visibility =
            if (hideCancel) View.GONE else View.VISIBLE
    }
}
