package errors

import android.content.Context
import app.util.ViewFinder

/** The text shown for a failed request: the server's description, else a plain one for its code. */
fun Context.getErrorMessage(desc: String?, code: Int): String = ViewFinder.errorMessage(this, desc, code)

@JvmName("errorMessageOf")
fun getErrorMessage(context: Context, desc: String?, code: Int): String = context.getErrorMessage(desc, code)

object ErrorMessages {
    @JvmStatic
    fun getErrorMessage(context: Context, desc: String?, code: Int): String = context.getErrorMessage(desc, code)
}
