package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tibok.app.R

/** A small modal spinner with an optional line of text, shown while a request runs. */
class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading) {

    /** The text under the spinner; empty hides it. */
    var message: CharSequence? = null
        @JvmName("putMessage") set(value) {
            field = value
            showMessage()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.loading_dialog)
        setCanceledOnTouchOutside(false)
        showMessage()
    }

    fun setMessage(text: CharSequence?) {
        message = text
    }

    private fun showMessage() {
        findViewById<TextView>(R.id.loading_dialog_message)?.apply {
            text = message
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
