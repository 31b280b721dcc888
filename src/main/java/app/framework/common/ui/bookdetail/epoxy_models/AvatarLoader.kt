package app.framework.common.ui.bookdetail.epoxy_models

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions

/** A book cover or avatar as a bitmap: [errorRes] when it fails, [placeholderRes] while it loads. */
object AvatarLoader {
    @JvmStatic
    fun load(manager: RequestManager, url: String?, errorRes: Int, placeholderRes: Int): RequestBuilder<Bitmap> =
        manager.asBitmap().load(url).apply(RequestOptions.placeholderOf(placeholderRes).error(errorRes))

    @JvmStatic
    fun loadImage(manager: RequestManager, url: String?, errorRes: Int, placeholderRes: Int) =
        load(manager, url, errorRes, placeholderRes)

    /** The same as a drawable, so that it can fade in (a drawable transition). */
    @JvmStatic
    fun loadWithPlaceholder(manager: RequestManager, url: String, errorRes: Int, placeholderRes: Int): RequestBuilder<Drawable> =
        manager.load(url).apply(RequestOptions.placeholderOf(placeholderRes).error(errorRes))
}
