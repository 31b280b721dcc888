/*
 * Contract for a refresh header: setup with a height and max height, release, animation start and
 * finish with a success flag, plus its view, spinner style and colours.
 */
package refresh.api;

import android.view.View;

import refresh.BookCover;

import listener.EmailViewModel;

import style.SpinnerStyle;

public interface RefreshHeader extends EmailViewModel {
    void onInitialized(BookCover bookCover, int height, int maxHeight);

    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onReleased(RefreshLayout refreshLayout, int height, int maxHeight);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxHeight);

    SpinnerStyle getSpinnerStyle();

    View getView();

    void setPrimaryColors(int... colors);
}
