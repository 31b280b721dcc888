/*
 * Binds the same-author book list screen: a linear root with a toolbar, a SwipeRefreshLayout, a
 * StatusLayout and a RecyclerView. The inflate methods inflate the layout and end in bind, which
 * checks the four children in a fixed order. Construction happens only after all four checks pass,
 * so every field of an instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for the same-author book list (layout same_author_list_fragment) */
public final class SameAuthorListFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A custom widget type from the group.deny.app.widgets package, resolved by id like the standard
   * views.
   */
  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private SameAuthorListFragmentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull StatusLayout statusLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.statusLayout = statusLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameAuthorListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameAuthorListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params since attachToRoot is false. attachToParent true adds
    // the root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.same_author_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static SameAuthorListFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup. With toolbar and swipe_refresh found but status_layout
    // absent, the exception names status_layout.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh_ = ViewFinder.findChildView(id, rootView);
      if (swipeRefresh_ == null) break missingId;
      id = R.id.status_layout;
      StatusLayout statusLayout_ = ViewFinder.findChildView(id, rootView);
      if (statusLayout_ == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView_ = ViewFinder.findChildView(id, rootView);
      if (recyclerView_ == null) break missingId;
      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new SameAuthorListFragmentBinding((LinearLayout) rootView, toolbar_, swipeRefresh_, statusLayout_, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
