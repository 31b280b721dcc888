/*
 * Binds the checkin_success_frag layout to six typed child views under a LinearLayout root.
 * inflate creates the tree and calls bind, which resolves the views by id in a fixed order. bind
 * stops at the first missing view and throws instead of returning a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for the check-in result (layout checkin_success_frag): title, prizes, and a banner or recommended books */
public final class CheckinSuccessFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView prizeList;

  @NonNull
  public final LinearLayout recommendGroup;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TextView closeButton;

  /**
   * The parameter order here must match the argument order in bind's return. Swapping two
   * same-typed views, such as the two RecyclerViews or the two TextViews, would compile but bind
   * the wrong view to each field.
   */
  private CheckinSuccessFragBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView prizeList, @NonNull LinearLayout recommendGroup, @NonNull ImageView bannerImage, @NonNull RecyclerView recommendList, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.prizeList = prizeList;
    this.recommendGroup = recommendGroup;
    this.bannerImage = bannerImage;
    this.recommendList = recommendList;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinSuccessFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckinSuccessFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned View is the layout root, as bind requires.
    View root = inflater.inflate(R.layout.checkin_success_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static CheckinSuccessFragBinding bind(@NonNull View rootView) {
    int id;
    // Checks run title_text, prize_list, recommend_group, banner_image, recommend_list,
    // close_button. Say the first three are present and banner_image is absent: id holds
    // R.id.banner_image at the break, and that name is reported even if later views are also
    // missing.
    missingId: {
      id = R.id.title_text;
      TextView titleText_ = ViewFinder.findChildView(id, rootView);
      if (titleText_ == null) break missingId;
      id = R.id.prize_list;
      RecyclerView prizeList_ = ViewFinder.findChildView(id, rootView);
      if (prizeList_ == null) break missingId;
      id = R.id.recommend_group;
      LinearLayout recommendGroup_ = ViewFinder.findChildView(id, rootView);
      if (recommendGroup_ == null) break missingId;
      id = R.id.banner_image;
      ImageView bannerImage_ = ViewFinder.findChildView(id, rootView);
      if (bannerImage_ == null) break missingId;
      id = R.id.recommend_list;
      RecyclerView recommendList_ = ViewFinder.findChildView(id, rootView);
      if (recommendList_ == null) break missingId;
      id = R.id.close_button;
      TextView closeButton_ = ViewFinder.findChildView(id, rootView);
      if (closeButton_ == null) break missingId;
      // Only reached when all six lookups succeeded; the cast requires a LinearLayout root.
      return new CheckinSuccessFragBinding((LinearLayout) rootView, titleText_, prizeList_, recommendGroup_, bannerImage_, recommendList_, closeButton_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
