/*
 * Binds fragment_chapter_subscribe, exposing a toolbar, a swipe-refresh container, a StatusLayout
 * and a RecyclerView below a LinearLayout root. Three inflate overloads funnel into the
 * three-argument one, which inflates unattached, attaches on request and delegates to bind. bind
 * throws unless all four views are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.util.ViewFinder;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for layout fragment_chapter_subscribe. */
public final class FragmentChapterSubscribeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar txtTitle;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout emptyHelperView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentChapterSubscribeBinding(@NonNull LinearLayout rootView, @NonNull Toolbar txtTitle, @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull StatusLayout emptyHelperView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.refreshLayout = refreshLayout;
    this.emptyHelperView = emptyHelperView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChapterSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same as the three-argument form with attachToParent false: the parent only shapes the root's
   * layout parameters, and the caller attaches the root later.
   */
  @NonNull
  public static FragmentChapterSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentChapterSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root; with true it would return
    // parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_chapter_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentChapterSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is txt_title, refresh_layout, empty_helper_view, recycler_view. If only
    // recycler_view is missing, the first three succeed and the exception names recycler_view.
    missingId: {
      id = R.id.txt_title;
      Toolbar txtTitle_ = ViewFinder.findChildView(id, rootView);
      if (txtTitle_ == null) break missingId;
      id = R.id.refresh_layout;
      ScrollChildSwipeRefreshLayout refreshLayout_ = ViewFinder.findChildView(id, rootView);
      if (refreshLayout_ == null) break missingId;
      id = R.id.empty_helper_view;
      StatusLayout emptyHelperView_ = ViewFinder.findChildView(id, rootView);
      if (emptyHelperView_ == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView_ = ViewFinder.findChildView(id, rootView);
      if (recyclerView_ == null) break missingId;
      // All four lookups returned non-null; the cast fails with ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentChapterSubscribeBinding((LinearLayout) rootView, txtTitle_, refreshLayout_, emptyHelperView_, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
