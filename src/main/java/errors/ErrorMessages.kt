package errors

import android.content.Context
import app.util.ViewFinder

/** The text shown for a failed request: the server's description, else a plain one for its code. */
fun Context.getErrorMessage(desc: String?, code: Int): String = ViewFinder.errorMessage(this, desc, code)
