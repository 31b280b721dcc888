package util

import android.content.Context
import errors.getErrorMessage

/** A failed request in words the user can read. */
object Errors {
    @JvmStatic
    fun errorMessage(context: Context, desc: String?, code: Int): String = context.getErrorMessage(desc, code)
}
