/*
 * Inflates or wraps the mission_point_wall layout and holds three views found under its
 * LinearLayout root: a title TextView, an ImageView and a caption TextView. bind checks them in
 * that order and stops at the first missing ID, so a returned binding has every field set.
 */
package databinding;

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

/** Binding for the rewarded ads block (layout mission_point_wall) */
public final class MissionPointWallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by R.id.tv_title, the same ID MissionDailyGroupLayoutBinding uses for its title. The
   * two are kept apart only by being bound to different roots.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView imgDecorate;

  @NonNull
  public final TextView tvPointsCaption;

  private MissionPointWallBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView imgDecorate, @NonNull TextView tvPointsCaption) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.imgDecorate = imgDecorate;
    this.tvPointsCaption = tvPointsCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionPointWallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionPointWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mission_point_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MissionPointWallBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle_ = ViewFinder.findChildView(id, rootView);
      if (tvTitle_ == null) break missingId;
      id = R.id.img_decorate;
      ImageView imgDecorate_ = ViewFinder.findChildView(id, rootView);
      if (imgDecorate_ == null) break missingId;
      id = R.id.tv_points_caption;
      TextView tvPointsCaption_ = ViewFinder.findChildView(id, rootView);
      if (tvPointsCaption_ == null) break missingId;
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MissionPointWallBinding((LinearLayout) rootView, tvTitle_, imgDecorate_, tvPointsCaption_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
