/*
 * Binds the top fans page: a linear root with a toolbar, a StatusLayout and an Epoxy list. Both
 * inflate methods end in bind, which resolves the three children in order. A missing one throws
 * before any instance is built, so every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for the top fans page (layout top_fans_frag) */
public final class TopFansFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StatusLayout topFansStatus;

  /**
   * Typed as EpoxyRecyclerView, so the layout must declare that class for top_fans_list or the
   * assignment from the lookup will not match.
   */
  @NonNull
  public final EpoxyRecyclerView topFansList;

  private TopFansFragBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull StatusLayout topFansStatus, @NonNull EpoxyRecyclerView topFansList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.topFansStatus = topFansStatus;
    this.topFansList = topFansList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopFansFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopFansFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params since attachToRoot is false. attachToParent true adds
    // the root explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.top_fans_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static TopFansFragBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way. With toolbar found and top_fans_status absent, the
    // exception names top_fans_status and top_fans_list is never tried.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.top_fans_status;
      StatusLayout topFansStatus_ = ViewFinder.findChildView(id, rootView);
      if (topFansStatus_ == null) break missingId;
      id = R.id.top_fans_list;
      EpoxyRecyclerView topFansList_ = ViewFinder.findChildView(id, rootView);
      if (topFansList_ == null) break missingId;
      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new TopFansFragBinding((LinearLayout) rootView, toolbar_, topFansStatus_, topFansList_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
