/*
 * Binds the subscribe record screen: a linear root with a toolbar, a
 * ScrollChildSwipeRefreshLayout, a StatusLayout and a RecyclerView. It offers three inflate
 * overloads, each delegating down to the three-argument one and then to bind. bind checks the four
 * children in a fixed order and builds the instance only when all are present. Every field is
 * therefore non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.util.ViewFinder;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for layout subscribe_record. */
public final class SubscribeRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the app's own ScrollChildSwipeRefreshLayout, so the layout must declare that class
   * for refresh_layout.
   */
  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private SubscribeRecordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull StatusLayout statusLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps the parent for layout params but never attaches, which suits adapters or fragments that
   * add the view themselves.
   */
  @NonNull
  public static SubscribeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static SubscribeRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every overload. attachToParent true adds the root explicitly, so
    // that case requires a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.subscribe_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static SubscribeRecordBinding bind(@NonNull View rootView) {
    // Set before each lookup. If toolbar resolves but refresh_layout does not, the break leaves id
    // at R.id.refresh_layout and that name goes into the exception.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.refresh_layout;
      ScrollChildSwipeRefreshLayout refreshLayout_ = ViewFinder.findChildView(id, rootView);
      if (refreshLayout_ == null) break missingId;
      id = R.id.status_layout;
      StatusLayout statusLayout_ = ViewFinder.findChildView(id, rootView);
      if (statusLayout_ == null) break missingId;
      id = R.id.recycler_view;
      RecyclerView recyclerView_ = ViewFinder.findChildView(id, rootView);
      if (recyclerView_ == null) break missingId;
      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new SubscribeRecordBinding((LinearLayout) rootView, toolbar_, refreshLayout_, statusLayout_, recyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
