/*
 * Highlight shape storing x and y radii, with the blur radius handled by the base paint.
 */
package group.deny.highlight.shape;

public final class BlurredRectShape extends HighlightShape {
    public final float radiusX;

    public final float radiusY;

    public BlurredRectShape(float radiusX, float radiusY, float blurRadius) {
        super(blurRadius);
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }
}
