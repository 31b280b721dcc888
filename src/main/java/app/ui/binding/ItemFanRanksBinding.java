/*
 * Binds one fan ranking row: a rank number text, a head image and a name text under a linear root.
 * Inflation always goes through bind, which checks the three children in order and throws, naming
 * the first absent id, before any instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for a fan row (layout item_fan_ranks) */
public final class ItemFanRanksBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fanUserRankNum;

  @NonNull
  public final ImageView fanUserHead;

  @NonNull
  public final TextView fanUserName;

  private ItemFanRanksBinding(@NonNull LinearLayout rootView, @NonNull TextView fanUserRankNum, @NonNull ImageView fanUserHead, @NonNull TextView fanUserName) {
    this.rootView = rootView;
    this.fanUserRankNum = fanUserRankNum;
    this.fanUserHead = fanUserHead;
    this.fanUserName = fanUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFanRanksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add the root to a parent itself, as a list adapter would
    // when it creates a row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFanRanksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row layout params from that parent
    // without adding it. addView then attaches only on request, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_fan_ranks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ItemFanRanksBinding bind(@NonNull View rootView) {
    // The label lets any failed lookup jump straight to the shared error path with id still set to
    // the failing view.
    int id;
    missingId: {
      id = R.id.fan_user_rank_num;
      TextView fanUserRankNum_ = ViewFinder.findChildView(id, rootView);
      if (fanUserRankNum_ == null) break missingId;
      id = R.id.fan_user_head;
      ImageView fanUserHead_ = ViewFinder.findChildView(id, rootView);
      if (fanUserHead_ == null) break missingId;
      id = R.id.fan_user_name;
      TextView fanUserName_ = ViewFinder.findChildView(id, rootView);
      if (fanUserName_ == null) break missingId;
      // All three children are non-null here. The root must be a LinearLayout or the cast throws.
      return new ItemFanRanksBinding((LinearLayout) rootView, fanUserRankNum_, fanUserHead_, fanUserName_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
