package app.ui.widget;

import android.view.View;

/** A click on a banner page: the page view, its position in the carousel and the page's data. */
public interface OnBannerClickListener {
    void onBannerClick(View view, int position, Object data);
}
