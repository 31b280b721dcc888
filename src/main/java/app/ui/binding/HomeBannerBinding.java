/*
 * Binds a layout with a FrameLayout root that must contain a banner view under
 * home_recommend_banner. Only the root is kept, and bind throws, naming the ID, when the banner is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;
import elritix.io.component.widget.BannerView;

public final class HomeBannerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public HomeBannerBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static HomeBannerBinding bind(@NonNull View view) {

        int id;
        missingId:
        {
            // The banner is found only to check that it exists. It is not stored, so callers must
            // find it again from getRoot.
            id = R.id.home_recommend_banner;
            BannerView homeRecommendBanner = (BannerView) ViewFinder.findChildViewById(R.id.home_recommend_banner,view);
            if (homeRecommendBanner == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with ClassCastException.
            return new HomeBannerBinding((FrameLayout) view);
        }
        // Reached only when the banner lookup returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
