/*
 * Supplies tab titles and the tab count to a MagicIndicator CommonNavigator for one of three host
 * fragments, chosen by type: 0 is FeaturedFragment, 1 is LikeFragment, and any other value is
 * HomeRankingFragment. getCount and getTitleView both cast host according to type, so the type
 * passed in must match the host's class, or a ClassCastException follows. The count comes from the
 * host's channel list, its ranking items, or a fixed 2 for the like page. Titles are read at the
 * same indices, so the count and the titles have to describe one list.
 */
package app.framework.common.app.featured;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.framework.common.BaseFragment;
import app.framework.common.app.like.LikeFragment;
import app.framework.common.app.ranking.HomeRankingFragment;

import com.tibok.app.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class FeaturedPageAdapter
        extends CommonNavigatorAdapter {
    public final int type;
    public final BaseFragment host;

    public FeaturedPageAdapter(BaseFragment baseFragment, int n) {
        this.type = n;
        this.host = baseFragment;
    }

    @Override
    public final int getCount() {
        int n;
        // The default label comes first but still only catches types other than 0 and 1, because
        // Java matches case labels regardless of their order.
        switch (this.type) {
            default: {
                HomeRankingFragment homeRankingFragment = (HomeRankingFragment) this.host;
                n = HomeRankingFragment.DEFAULT_INDEX;
                return homeRankingFragment.getFeatureAdapter().getItems().size();
            }

            case 1: {
                // The like page always reports two tabs, so getTitleView reads its titles at
                // indices 0 and 1.
                return 2;
            }

            case 0: {
                FeaturedFragment featuredFragment = (FeaturedFragment) this.host;
                n = FeaturedFragment.DEFAULT_POSITION;
                return featuredFragment.getFeatureAdapter().getChannels().size();
            }
        }
    }

    /**
     * The page's title (channel name, like-page title or ranking group); a tap moves the host's
     * pager there (FeaturedTabClickListener).
     */
    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // A new title view is built on every call; nothing is cached between calls.
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        switch (this.type) {
            case 0:
                title.setText(((FeaturedFragment) this.host).getFeatureAdapter().getChannels().get(index).getName());
                break;
            case 1:
                title.setText(((LikeFragment) this.host).getTitles().get(index));
                break;
            default:
                title.setText(((HomeRankingFragment) this.host).getFeatureAdapter().getItems().get(index).getRankTypeTitle());
                break;
        }
        title.setSelectedColor(ContextCompat.getColor(context, R.color.colorAccent));
        title.setNormalColor(ContextCompat.getColor(context, R.color.color_666666));
        // Each title gets its own listener carrying its index and type, so a tap knows which page
        // and which host cast to use.
        title.setOnClickListener(new FeaturedTabClickListener(this.host, index, this.type));
        return title;
    }
}
