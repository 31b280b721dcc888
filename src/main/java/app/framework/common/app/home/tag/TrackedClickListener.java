/*
 * Click listener whose action code, fixed at construction, selects a case tied to FilterLayout,
 * LibraryFragment, LoginFragment or SearchFilterLayout. Each case reads a static int from that
 * class and passes the clicked view to SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package app.framework.common.app.home.tag;

import android.view.View;

import app.framework.common.app.library.LibraryFragment;
import app.framework.common.app.login.LoginFragment;
import app.framework.common.app.search.result.SearchFilterLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class TrackedClickListener implements View.OnClickListener {
    public final int action;

    public TrackedClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View item) {
        // Every case only reports the click to analytics.
        switch (action) {
            case 0:
                int defaultIndex = FilterLayout.DEFAULT_INDEX;
                SensorsDataAutoTrackHelper.trackViewOnClick(item);
                break;
            case 1:
                int libraryTag = LibraryFragment.LIBRARY_FRAGMENT_TAG_UNUSED_INT;
                SensorsDataAutoTrackHelper.trackViewOnClick(item);
                break;
            case 2:
                int LOGIN_FRAGMENT_TAG_UNUSED_INT = LoginFragment.LOGIN_FRAGMENT_TAG_UNUSED_INT;
                SensorsDataAutoTrackHelper.trackViewOnClick(item);
                break;
            // Actions other than 0, 1 and 2, negatives included, land in this case.
            default:
                int defaultIndex1 = SearchFilterLayout.DEFAULT_INDEX;
                SensorsDataAutoTrackHelper.trackViewOnClick(item);
        }
    }
}
