/*
 * Static wrappers: four methods return Glide.with for a context or view, and errorMessage defers
 * to ViewFinder.errorMessage.
 */
package helper

import android.content.Context
import app.util.ViewFinder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Helpers of the other version's list screens: their image requests and error words. */
object Delays {
    /**
     * requestManager, with(context) and glideWith all return the same Glide.with(context).
     */
    @JvmStatic
    fun requestManager(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)

    @JvmStatic
    fun with(view: android.view.View): RequestManager = Glide.with(view)

    @JvmStatic
    fun errorMessage(context: Context, desc: String?, code: Int): String = ViewFinder.errorMessage(context, desc, code)

    @JvmStatic
    fun glideWith(context: Context): RequestManager = Glide.with(context)
}
