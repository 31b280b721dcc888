/*
 * Holds the title and confirm TextViews of the premium daily reward dialog layout. inflate creates
 * the layout and passes its root to bind. bind looks up title and then confirm, and builds the
 * binding only when both are found. The private constructor leaves bind as the only way to get an
 * instance.
 */
package app.ui.binding;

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

/** Binding for the premium daily reward result (layout dialog_vip_daily_rewards_successful): its title and confirm button */
public final class DialogVipDailyRewardsSuccessfulBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView confirm;

  private DialogVipDailyRewardsSuccessfulBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.title = title;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipDailyRewardsSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipDailyRewardsSuccessfulBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, comes back for bind. The view is
    // added to parent by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_vip_daily_rewards_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static DialogVipDailyRewardsSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run title first, so a layout lacking both views reports title.
      id = R.id.title;
      TextView title_ = ViewFinder.findChildView(id, rootView);
      if (title_ == null) break missingId;
      id = R.id.confirm;
      TextView confirm_ = ViewFinder.findChildView(id, rootView);
      if (confirm_ == null) break missingId;
      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new DialogVipDailyRewardsSuccessfulBinding((LinearLayout) rootView, title_, confirm_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
