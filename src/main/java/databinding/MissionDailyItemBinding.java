/*
 * Inflates or wraps the mission_daily_item layout and holds four TextViews found under its root.
 * bind checks them in the order title, description, reward, action, and the first absent one is
 * named in the thrown exception. Field names drop the IDs' mission_ prefix, so title is looked up
 * by R.id.mission_title, and so on for the others.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for one task (layout mission_daily_item): its title, description, vouchers and action button */
public final class MissionDailyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * All four children are plain TextViews, so title, desc, reward and action could be swapped
   * without a type error. Only the ID mapping in bind tells them apart.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView reward;

  @NonNull
  public final TextView action;

  private MissionDailyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView desc, @NonNull TextView reward, @NonNull TextView action) {
    this.rootView = rootView;
    this.title = title;
    this.desc = desc;
    this.reward = reward;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDailyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionDailyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating; the parent, when given, only shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.mission_daily_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MissionDailyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mission_title;
      TextView title_ = ViewFinder.findChildView(id, rootView);
      if (title_ == null) break missingId;
      id = R.id.mission_desc;
      TextView desc_ = ViewFinder.findChildView(id, rootView);
      if (desc_ == null) break missingId;
      id = R.id.mission_reward;
      TextView reward_ = ViewFinder.findChildView(id, rootView);
      if (reward_ == null) break missingId;
      id = R.id.mission_action;
      TextView action_ = ViewFinder.findChildView(id, rootView);
      if (action_ == null) break missingId;
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MissionDailyItemBinding((LinearLayout) rootView, title_, desc_, reward_, action_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
