package app.util

import android.view.View
import android.view.ViewGroup

/**
 * Shared helpers of the app. The view bindings look up their children here: a child of [rootView]
 * (never the root itself) with the given id, or null when the layout lacks it.
 */
object ViewFinder {

    @JvmStatic
    fun <T : View> findChildViewById(id: Int, rootView: View): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<T>(id)
            if (view != null) return view
        }
        return null
    }

    @JvmStatic
    fun <T : View> find(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findView(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findChildView(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    @JvmStatic
    fun <T : View> findOptionalView(id: Int, rootView: View): T? = findChildViewById(id, rootView)

    /** The text shown for a failed request: the server's description, else a plain one for its code. */
    @JvmStatic
    fun errorMessage(context: android.content.Context, desc: String?, code: Int): String = when {
        !desc.isNullOrBlank() -> desc
        code == com.elritix.common.exception.ResolvedErrorException.ERROR_NETWORK -> context.getString(com.tibok.app.R.string.network_error)
        else -> context.getString(com.tibok.app.R.string.something_went_wrong)
    }

    /** A picked image as the JPEG bytes an upload sends. */
    @JvmStatic
    fun encodeBitmap(bitmap: android.graphics.Bitmap): ByteArray =
        java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
}
