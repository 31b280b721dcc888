/*
 * Five names return a new cross-fade DrawableTransitionOptions through defaultTransition. Three
 * return a center-crop RequestOptions through defaultOptions. centerCropTransform returns Glide's
 * own static center-crop options.
 */
package image

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

/** Glide options the app's image rows share: a cross-fade as pictures arrive, covers cropped to fill. */
object ImageOptions {
    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    @JvmStatic
    fun crossFade(): DrawableTransitionOptions = defaultTransition()

    @JvmStatic
    fun transitionOptions(): DrawableTransitionOptions = defaultTransition()

    @JvmStatic
    fun create(): DrawableTransitionOptions = defaultTransition()

    @JvmStatic
    fun getImageOptions(): DrawableTransitionOptions = defaultTransition()

    /**
     * A new RequestOptions on each call, so a caller can add to it without changing another
     * caller's options.
     */
    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions().centerCrop()

    @JvmStatic
    fun defaults(): RequestOptions = defaultOptions()

    @JvmStatic
    fun defaultTransformation(): RequestOptions = defaultOptions()

    @JvmStatic
    fun centerCropTransform(): RequestOptions = RequestOptions.centerCropTransform()
}
