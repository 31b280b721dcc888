package app.framework.common.ui.bookdetail.epoxy_models

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/** Image requests of the other version's rows. */
object AvatarLoader {
    /** The image at url, with placeholder while it loads and error if it fails. */
    @JvmStatic
    fun loadWithPlaceholder(requestManager: RequestManager, url: String, error: Int, placeholder: Int): RequestBuilder<Drawable> =
        requestManager.load(url).apply(RequestOptions.placeholderOf(placeholder).error(error))
}
