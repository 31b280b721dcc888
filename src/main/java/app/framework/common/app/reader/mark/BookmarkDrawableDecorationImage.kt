/*
 * Holds a BookmarkDrawable in a private no-argument function object whose declared result is a
 * Drawable.
 */
package app.framework.common.app.reader.mark

import android.graphics.drawable.Drawable

private class BookmarkDrawableDecorationImage (private val bookmarkDrawable: BookmarkDrawable) :
    () -> Drawable {
    override fun invoke(): Drawable {
        throw NullPointerException()
    }
}
