// Stand-in for the Facebook share SDK (com.facebook.share), which this build does not include:
// only the members this app calls, written from its callers.
package com.facebook.share.model

import android.graphics.Bitmap
import android.net.Uri

/** What a share dialog shares. */
abstract class ShareContent

/** A link, with the text that goes with it. */
class ShareLinkContent private constructor(val contentUrl: Uri?, val quote: String?) : ShareContent() {
    class Builder {
        private var contentUrl: Uri? = null
        private var quote: String? = null
        fun setContentUrl(contentUrl: Uri?) = apply { this.contentUrl = contentUrl }
        fun setQuote(quote: String?) = apply { this.quote = quote }
        fun build() = ShareLinkContent(contentUrl, quote)
    }
}

/** One picture. */
class SharePhoto private constructor(val bitmap: Bitmap?) {
    class Builder {
        private var bitmap: Bitmap? = null
        fun setBitmap(bitmap: Bitmap?) = apply { this.bitmap = bitmap }
        fun build() = SharePhoto(bitmap)
    }
}

/** Pictures. */
class SharePhotoContent private constructor(val photos: List<SharePhoto>) : ShareContent() {
    class Builder {
        private val photos = ArrayList<SharePhoto>()
        fun addPhoto(photo: SharePhoto) = apply { photos.add(photo) }
        fun build() = SharePhotoContent(photos.toList())
    }
}
