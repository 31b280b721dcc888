/*
 * An empty abstract ViewModel base for the comment dialog, with no members of its own.
 */
package app.framework.common.app.reader.mark;

import android.graphics.drawable.Drawable;

public abstract class ReadingMarkDrawable extends Drawable {
}
