/*
 * Base for highlight shapes: an antialiased white fill paint, an optional solid blur, a lazily
 * made path and a rect set later.
 */
package group.deny.highlight.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HighlightShape {
    public final Paint paint;
    public RectF rect;
    public final Lazy path = LazyKt.lazy(android.graphics.Path::new);

    public HighlightShape(float blurRadius) {
        Paint paint = new Paint(1);
        paint.setDither(true);
        paint.setColor(-1);
        this.paint = paint;
        // A radius of 0 or less leaves the paint without a mask filter.
        if (blurRadius > 0.0f) {
            this.paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
        }
    }
}
