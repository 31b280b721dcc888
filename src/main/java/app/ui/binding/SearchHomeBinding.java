/*
 * Binds the search home screen inside a NestedScrollView: a recommendation list, a clear-history
 * icon, a history flow layout, and the history and recommendation titles. bind looks each one up
 * in that order and stops at the first null result, throwing a NullPointerException with that id's
 * resource name. All five children and the root go into final fields through the constructor,
 * which does no checks of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

import elritix.io.component.widget.FlowLayout;

public final class SearchHomeBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final NestedScrollView root;

    /**
     * 搜索推荐列表
     */
    @NonNull
    public final RecyclerView hintList;

    /**
     * 清除搜索历史
     */
    @NonNull
    public final AppCompatImageView clearAll;

    /**
     * Container under R.id.search_history_container, typed as FlowLayout, so a different class at
     * that id makes the cast in bind throw.
     */
    @NonNull
    public final FlowLayout historyContainer;

    /**
     * Title text bound from R.id.search_history_title.
     */
    @NonNull
    public final TextView historyTitle;

    /**
     * 推荐标题
     */
    @NonNull
    public final TextView recommendTitle;

    /**
     * Argument order matches the field order. Swapping the two TextView arguments would still
     * compile but would bind the titles the wrong way round.
     */
    public SearchHomeBinding(
        @NonNull NestedScrollView root,
        @NonNull RecyclerView hintList,
        @NonNull AppCompatImageView clearAll,
        @NonNull FlowLayout historyContainer,
        @NonNull TextView historyTitle,
        @NonNull TextView recommendTitle
    ) {
        this.root = root;
        this.hintList = hintList;
        this.clearAll = clearAll;
        this.historyContainer = historyContainer;
        this.historyTitle = historyTitle;
        this.recommendTitle = recommendTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Binds views (lookup view ids).
     */
    @NonNull
    public static SearchHomeBinding bind(@NonNull View rootView) {
        // Set before each lookup. For example, if every view up to search_history_title resolves
        // but search_recommend_title does not, id ends on that last id and the message names it.
        int id;
        missingId:
        {
            id = R.id.search_hint_recommend_list;
            RecyclerView hintList = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (hintList == null) {
                break missingId;
            }

            id = R.id.search_history_clear_all;
            AppCompatImageView clearAll = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (clearAll == null) {
                break missingId;
            }

            id = R.id.search_history_container;
            FlowLayout historyContainer = (FlowLayout) ViewFinder.findChildViewById(id, rootView);
            if (historyContainer == null) {
                break missingId;
            }

            id = R.id.search_history_title;
            TextView historyTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (historyTitle == null) {
                break missingId;
            }

            id = R.id.search_recommend_title;
            TextView recommendTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (recommendTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a NestedScrollView, or it throws
            // ClassCastException.
            return new SearchHomeBinding((NestedScrollView) rootView,
                                         hintList,
                                         clearAll,
                                         historyContainer,
                                         historyTitle,
                                         recommendTitle);
        }
        // Reached only by a break, never by falling through, because the block ends in a return.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
