package app.framework.common.app.home.epoxy_models;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.epoxy.Carousel;

/**
 * Holds the index it was built with. The field is final.
 * Snaps a carousel page by page.
 */
public final class ItemSpacing extends Carousel.SnapHelperFactory {
    public final int index;

    public ItemSpacing(int index) {
        this.index = index;
    }

    @NonNull
    @Override
    public SnapHelper buildSnapHelper(Context context) {
        return new PagerSnapHelper();
    }
}
