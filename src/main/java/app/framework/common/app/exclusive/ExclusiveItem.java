package app.framework.common.app.exclusive;

import app.framework.common.BaseFragment;

import com.airbnb.epoxy.e1_2;

/**
 * Pairs a list position with the fragment that owns the item.
 */
public final class ExclusiveItem implements e1_2 {
    public final int position;
    public final BaseFragment owner;

    public ExclusiveItem(BaseFragment baseFragment, int n) {
        this.position = n;
        this.owner = baseFragment;
    }
}
