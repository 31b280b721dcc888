/*
 * Binds gift_reward_layout to its reward RecyclerView and commit TextView under a LinearLayout
 * root. Both inflate overloads end in bind, which needs both views present and throws otherwise.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for the reward page of the gift dialog (layout gift_reward_layout) */
public final class GiftRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final TextView dialogRewardCommit;

  /**
   * Only bind calls this, after both lookups have returned non-null.
   */
  private GiftRewardLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rewardList, @NonNull TextView dialogRewardCommit) {
    this.rootView = rootView;
    this.rewardList = rewardList;
    this.dialogRewardCommit = dialogRewardCommit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftRewardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout root rather than parent.
    View root = inflater.inflate(R.layout.gift_reward_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static GiftRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run reward_list, then dialog_reward_commit. If both are absent, only reward_list is
    // reported, because the first null breaks out before the second lookup.
    missingId: {
      id = R.id.reward_list;
      RecyclerView rewardList_ = ViewFinder.findChildView(id, rootView);
      if (rewardList_ == null) break missingId;
      id = R.id.dialog_reward_commit;
      TextView dialogRewardCommit_ = ViewFinder.findChildView(id, rootView);
      if (dialogRewardCommit_ == null) break missingId;
      // The cast requires the root to be a LinearLayout; otherwise ClassCastException escapes from
      // bind.
      return new GiftRewardLayoutBinding((LinearLayout) rootView, rewardList_, dialogRewardCommit_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
