/*
 * Inflates or wraps the mission_daily_group_layout layout and holds its title TextView and its
 * EpoxyRecyclerView. bind looks up the title first, then the list, and builds the binding only
 * when both are found.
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
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.tibok.app.R;

/** Binding for a titled group of tasks (layout mission_daily_group_layout) */
public final class MissionDailyGroupLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The tv_title ID is shared with MissionPointWallBinding's title. The two bindings stay apart
   * only because each is given a different root view.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EpoxyRecyclerView mRecyclerView;

  private MissionDailyGroupLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull EpoxyRecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionDailyGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionDailyGroupLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, and attachToParent
    // true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.mission_daily_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MissionDailyGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle_ = ViewFinder.findChildView(id, rootView);
      if (tvTitle_ == null) break missingId;
      id = R.id.m_recycler_view;
      EpoxyRecyclerView mRecyclerView_ = ViewFinder.findChildView(id, rootView);
      if (mRecyclerView_ == null) break missingId;
      // Returned only after both lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MissionDailyGroupLayoutBinding((LinearLayout) rootView, tvTitle_, mRecyclerView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
