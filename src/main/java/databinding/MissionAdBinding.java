/*
 * Inflates or wraps the mission_ad layout and keeps typed references to its four child views, so
 * callers never look them up again. Both inflate methods end in bind, which looks each child up by
 * ID in a fixed order and gives back a binding only when all four exist.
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
import app.framework.common.widgets.LimitChronometer;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for a rewarded ad (layout mission_ad): its vouchers, its button, the wait before it and its done mark */
public final class MissionAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView rewardCoinsTextView;

  @NonNull
  public final TextView missionAdButtonComplete;

  @NonNull
  public final LimitChronometer missionAdTiming;

  @NonNull
  public final View missionAdFinish;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private MissionAdBinding(@NonNull LinearLayout rootView, @NonNull TextView rewardCoinsTextView, @NonNull TextView missionAdButtonComplete, @NonNull LimitChronometer missionAdTiming, @NonNull View missionAdFinish) {
    this.rootView = rootView;
    this.rewardCoinsTextView = rewardCoinsTextView;
    this.missionAdButtonComplete = missionAdButtonComplete;
    this.missionAdTiming = missionAdTiming;
    this.missionAdFinish = missionAdFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it. Attaching is done by
    // hand below, and attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.mission_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MissionAdBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so after a break it names exactly the one that was
    // not found.
    int id;
    missingId: {
      id = R.id.reward_coins_text_view;
      TextView rewardCoinsTextView_ = ViewFinder.findChildView(id, rootView);
      if (rewardCoinsTextView_ == null) break missingId;
      id = R.id.mission_ad_button_complete;
      TextView missionAdButtonComplete_ = ViewFinder.findChildView(id, rootView);
      if (missionAdButtonComplete_ == null) break missingId;
      id = R.id.mission_ad_timing;
      LimitChronometer missionAdTiming_ = ViewFinder.findChildView(id, rootView);
      if (missionAdTiming_ == null) break missingId;
      id = R.id.mission_ad_finish;
      View missionAdFinish_ = ViewFinder.findChildView(id, rootView);
      if (missionAdFinish_ == null) break missingId;
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view message.
      return new MissionAdBinding((LinearLayout) rootView, rewardCoinsTextView_, missionAdButtonComplete_, missionAdTiming_, missionAdFinish_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
