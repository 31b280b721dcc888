package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tibok.app.R

/** A small modal spinner with an optional line of text, shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading) {

    private var message: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_dialog)
        setCanceledOnTouchOutside(false)
        showMessage()
    }

    /** The text under the spinner; empty hides it. */
    fun setMessage(text: CharSequence?) {
        message = text
        showMessage()
    }

    private fun showMessage() {
        findViewById<TextView>(R.id.loading_dialog_message)?.apply {
            text = message
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
