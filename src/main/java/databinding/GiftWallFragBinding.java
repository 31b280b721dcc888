/*
 * Binds gift_wall_frag to a toolbar, a StatusLayout and a RecyclerView below a LinearLayout root.
 * inflate creates the tree unattached, attaches it on request and passes it to bind. bind resolves
 * the three ids in order and throws on the first one that is missing.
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
import app.util.ViewFinder;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for the gift wall (layout gift_wall_frag) */
public final class GiftWallFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StatusLayout giftWallStatus;

  @NonNull
  public final RecyclerView giftWallList;

  /**
   * Reached only from bind, so each field holds a view whose lookup returned non-null.
   */
  private GiftWallFragBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull StatusLayout giftWallStatus, @NonNull RecyclerView giftWallList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.giftWallStatus = giftWallStatus;
    this.giftWallList = giftWallList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftWallFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attachment: the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftWallFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_wall_frag, parent, false);
    if (attachToParent) {
      // NullPointerException results here if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static GiftWallFragBinding bind(@NonNull View rootView) {
    int id;
    // For a layout with toolbar but no gift_wall_status, the break leaves id at
    // R.id.gift_wall_status, and gift_wall_list is never looked up.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.gift_wall_status;
      StatusLayout giftWallStatus_ = ViewFinder.findChildView(id, rootView);
      if (giftWallStatus_ == null) break missingId;
      id = R.id.gift_wall_list;
      RecyclerView giftWallList_ = ViewFinder.findChildView(id, rootView);
      if (giftWallList_ == null) break missingId;
      return new GiftWallFragBinding((LinearLayout) rootView, toolbar_, giftWallStatus_, giftWallList_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
