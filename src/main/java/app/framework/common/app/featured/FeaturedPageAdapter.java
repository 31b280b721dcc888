package app.framework.common.app.featured;

import app.framework.common.BaseFragment;
import app.framework.common.app.ranking.HomeRankingFragment;
import app.framework.common.app.ranking.RankingPagerAdapter;

/**
 * Reports a page count chosen by type; the host fragment must match that type.
 */
public final class FeaturedPageAdapter
        extends md.a {
    public final int type;
    public final BaseFragment host;

    public FeaturedPageAdapter(BaseFragment baseFragment, int n) {
        this.type = n;
        this.host = baseFragment;
        super();
    }

    @Override
    public final int a() {
        int n;
        // The type is fixed at construction, so the page count always comes from the same source.
        switch (this.type) {
            // Any type other than 0 or 1 expects a HomeRankingFragment host; any other host throws
            // ClassCastException here.
            default: {
                HomeRankingFragment homeRankingFragment = (HomeRankingFragment) this.host;
                n = HomeRankingFragment.DEFAULT_INDEX;
                return ((RankingPagerAdapter) homeRankingFragment.featureAdapter.getValue()).items.size();
            }

            // Type 1 always reports exactly two pages, whatever the host is.
            case 1: {
                return 2;
            }

            // Type 0 expects a FeaturedFragment host and counts its feature adapter's items.
            case 0: {
                FeaturedFragment featuredFragment = (FeaturedFragment) this.host;
                n = FeaturedFragment.DEFAULT_POSITION;
                return featuredFragment.getFeatureAdapter().items.size();
            }
        }
    }
}
