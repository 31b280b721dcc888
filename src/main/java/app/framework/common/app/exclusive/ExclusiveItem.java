package app.framework.common.app.exclusive;

import androidx.annotation.NonNull;

import app.framework.common.BaseFragment;
import app.framework.common.app.home.HomeFragmentNew;

import com.airbnb.epoxy.DiffResult;
import com.airbnb.epoxy.OnModelBuildFinishedListener;

/**
 * Pairs a list position with the fragment that owns the item.
 * Once the owner's controller has built its rows, the owner's runnable has the visibility
 * tracker look at them (position 1: HomeFragmentNew, otherwise ExclusiveFragment).
 */
public final class ExclusiveItem implements OnModelBuildFinishedListener {
    public final int position;
    public final BaseFragment owner;

    public ExclusiveItem(BaseFragment baseFragment, int n) {
        this.position = n;
        this.owner = baseFragment;
    }

    @Override
    public void onModelBuildFinished(@NonNull DiffResult result) {
        if (position == 1) {
            ((HomeFragmentNew) owner).getRunnable().run();
        } else {
            ((ExclusiveFragment) owner).getRunnable().run();
        }
    }
}
