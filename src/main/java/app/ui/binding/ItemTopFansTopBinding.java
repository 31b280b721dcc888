/*
 * Binds the top three fans block under a linear root. Each of the three entries has an avatar
 * image and a name text. Only entries two and three also carry a reward layout, so eight child
 * views are resolved in all. bind checks them in the order entry one, two, three, and each inflate
 * method ends in bind, so any instance has all eight views set.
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

/** Binding for top three fans (layout item_top_fans_top) */
public final class ItemTopFansTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Entry one is bound with only this avatar and its name; no reward view is resolved for it.
   */
  @NonNull
  public final ImageView topFansAvatar1;

  @NonNull
  public final TextView topFansName1;

  @NonNull
  public final ImageView topFansAvatar2;

  @NonNull
  public final TextView topFansName2;

  /**
   * Reward view of entry two, held as a LinearLayout; entry three has its own in topFansReward3.
   */
  @NonNull
  public final LinearLayout topFansReward2;

  @NonNull
  public final ImageView topFansAvatar3;

  @NonNull
  public final TextView topFansName3;

  @NonNull
  public final LinearLayout topFansReward3;

  /**
   * Private, so the eight views can only come from bind after each has passed its null check.
   */
  private ItemTopFansTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView topFansAvatar1, @NonNull TextView topFansName1, @NonNull ImageView topFansAvatar2, @NonNull TextView topFansName2, @NonNull LinearLayout topFansReward2, @NonNull ImageView topFansAvatar3, @NonNull TextView topFansName3, @NonNull LinearLayout topFansReward3) {
    this.rootView = rootView;
    this.topFansAvatar1 = topFansAvatar1;
    this.topFansName1 = topFansName1;
    this.topFansAvatar2 = topFansAvatar2;
    this.topFansName2 = topFansName2;
    this.topFansReward2 = topFansReward2;
    this.topFansAvatar3 = topFansAvatar3;
    this.topFansName3 = topFansName3;
    this.topFansReward3 = topFansReward3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopFansTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopFansTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with the parent used only for layout params. attachToParent true then adds
    // the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_top_fans_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ItemTopFansTopBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. If, for example, avatar1, name1 and avatar2 resolve but name2
    // does not, the break leaves id at R.id.top_fans_name2, and only that name appears in the
    // exception even if later views are absent too.
    int id;
    missingId: {
      id = R.id.top_fans_avatar1;
      ImageView topFansAvatar1_ = ViewFinder.findChildView(id, rootView);
      if (topFansAvatar1_ == null) break missingId;
      id = R.id.top_fans_name1;
      TextView topFansName1_ = ViewFinder.findChildView(id, rootView);
      if (topFansName1_ == null) break missingId;
      id = R.id.top_fans_avatar2;
      ImageView topFansAvatar2_ = ViewFinder.findChildView(id, rootView);
      if (topFansAvatar2_ == null) break missingId;
      id = R.id.top_fans_name2;
      TextView topFansName2_ = ViewFinder.findChildView(id, rootView);
      if (topFansName2_ == null) break missingId;
      id = R.id.top_fans_reward2;
      LinearLayout topFansReward2_ = ViewFinder.findChildView(id, rootView);
      if (topFansReward2_ == null) break missingId;
      id = R.id.top_fans_avatar3;
      ImageView topFansAvatar3_ = ViewFinder.findChildView(id, rootView);
      if (topFansAvatar3_ == null) break missingId;
      id = R.id.top_fans_name3;
      TextView topFansName3_ = ViewFinder.findChildView(id, rootView);
      if (topFansName3_ == null) break missingId;
      id = R.id.top_fans_reward3;
      LinearLayout topFansReward3_ = ViewFinder.findChildView(id, rootView);
      if (topFansReward3_ == null) break missingId;
      // Argument order follows the constructor: avatar and name per entry, then the reward layout
      // for entries two and three.
      return new ItemTopFansTopBinding((LinearLayout) rootView, topFansAvatar1_, topFansName1_, topFansAvatar2_, topFansName2_, topFansReward2_, topFansAvatar3_, topFansName3_, topFansReward3_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
