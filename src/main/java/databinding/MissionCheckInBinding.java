/*
 * Inflates or wraps the mission_check_in layout and gives typed access to its thirty-six child
 * views: five sets of seven, indexed by day, plus a single rule text view. bind looks each child
 * up under the root in a fixed order and stops at the first one that is absent, turning its ID
 * into a resource name for the exception. The inflate methods only produce a root and hand it to
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for the check-in week (layout mission_check_in): per day its card, icon, checked mark, vouchers and title */
public final class MissionCheckInBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bg1 to bg7 are CardViews indexed 1 to 7, in step with the icon, checked, point and day views
   * of the same number. Code that walks the week must keep the same index across all five sets.
   */
  @NonNull
  public final CardView bg1;

  @NonNull
  public final CardView bg2;

  @NonNull
  public final CardView bg3;

  @NonNull
  public final CardView bg4;

  @NonNull
  public final CardView bg5;

  @NonNull
  public final CardView bg6;

  @NonNull
  public final CardView bg7;

  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final AppCompatImageView icon7;

  /**
   * The checked views are typed as plain View and named with spelled-out numbers instead of
   * digits. So dayOneChecked pairs with bg1, icon1, point1 and day1.
   */
  @NonNull
  public final View dayOneChecked;

  @NonNull
  public final View dayTwoChecked;

  @NonNull
  public final View dayThreeChecked;

  @NonNull
  public final View dayFourChecked;

  @NonNull
  public final View dayFiveChecked;

  @NonNull
  public final View daySixChecked;

  @NonNull
  public final View daySevenChecked;

  /**
   * point1 to point7 and day1 to day7 are all AppCompatTextView. Because the fields share a type,
   * swapping them compiles without error; only the ID mapping in bind keeps them apart.
   */
  @NonNull
  public final AppCompatTextView point1;

  @NonNull
  public final AppCompatTextView point2;

  @NonNull
  public final AppCompatTextView point3;

  @NonNull
  public final AppCompatTextView point4;

  @NonNull
  public final AppCompatTextView point5;

  @NonNull
  public final AppCompatTextView point6;

  @NonNull
  public final AppCompatTextView point7;

  @NonNull
  public final AppCompatTextView day1;

  @NonNull
  public final AppCompatTextView day2;

  @NonNull
  public final AppCompatTextView day3;

  @NonNull
  public final AppCompatTextView day4;

  @NonNull
  public final AppCompatTextView day5;

  @NonNull
  public final AppCompatTextView day6;

  @NonNull
  public final AppCompatTextView day7;

  /**
   * The one view outside the seven-day sets, typed as plain TextView rather than
   * AppCompatTextView.
   */
  @NonNull
  public final TextView ruleTextView;

  /**
   * Parameter order is the root, then the five seven-view sets, then the rule view. bind's call
   * must pass its locals in this same order, because many neighbouring parameters share a type and
   * the compiler would not catch a mix-up.
   */
  private MissionCheckInBinding(@NonNull LinearLayout rootView, @NonNull CardView bg1, @NonNull CardView bg2, @NonNull CardView bg3, @NonNull CardView bg4, @NonNull CardView bg5, @NonNull CardView bg6, @NonNull CardView bg7, @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4, @NonNull AppCompatImageView icon5, @NonNull AppCompatImageView icon6, @NonNull AppCompatImageView icon7, @NonNull View dayOneChecked, @NonNull View dayTwoChecked, @NonNull View dayThreeChecked, @NonNull View dayFourChecked, @NonNull View dayFiveChecked, @NonNull View daySixChecked, @NonNull View daySevenChecked, @NonNull AppCompatTextView point1, @NonNull AppCompatTextView point2, @NonNull AppCompatTextView point3, @NonNull AppCompatTextView point4, @NonNull AppCompatTextView point5, @NonNull AppCompatTextView point6, @NonNull AppCompatTextView point7, @NonNull AppCompatTextView day1, @NonNull AppCompatTextView day2, @NonNull AppCompatTextView day3, @NonNull AppCompatTextView day4, @NonNull AppCompatTextView day5, @NonNull AppCompatTextView day6, @NonNull AppCompatTextView day7, @NonNull TextView ruleTextView) {
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.bg4 = bg4;
    this.bg5 = bg5;
    this.bg6 = bg6;
    this.bg7 = bg7;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.dayOneChecked = dayOneChecked;
    this.dayTwoChecked = dayTwoChecked;
    this.dayThreeChecked = dayThreeChecked;
    this.dayFourChecked = dayFourChecked;
    this.dayFiveChecked = dayFiveChecked;
    this.daySixChecked = daySixChecked;
    this.daySevenChecked = daySevenChecked;
    this.point1 = point1;
    this.point2 = point2;
    this.point3 = point3;
    this.point4 = point4;
    this.point5 = point5;
    this.point6 = point6;
    this.point7 = point7;
    this.day1 = day1;
    this.day2 = day2;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.ruleTextView = ruleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout the binding was built on, typed more narrowly than ViewBinding's
    // View.
    return rootView;
  }

  @NonNull
  public static MissionCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root's layout_ attributes have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionCheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only supplies layout params, and the
    // root is added by hand below when asked.
    View root = inflater.inflate(R.layout.mission_check_in, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child is reported either way,
    // after any attach has already happened.
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MissionCheckInBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left by a break it still holds the ID of the
    // view that was not found.
    int id;
    // The block cannot run off its end, because its last statement returns. Reaching the code
    // after it therefore means some lookup broke out.
    missingId: {
      // Lookups go through the cards, then the icons, checked marks, points, day labels and the
      // rule text, and the first missing view in this order is the one reported. For example, if
      // icon_3 and point_5 are both absent, the exception names icon_3.
      id = R.id.bg_1;
      CardView bg1_ = ViewFinder.findChildView(id, rootView);
      if (bg1_ == null) break missingId;
      id = R.id.bg_2;
      CardView bg2_ = ViewFinder.findChildView(id, rootView);
      if (bg2_ == null) break missingId;
      id = R.id.bg_3;
      CardView bg3_ = ViewFinder.findChildView(id, rootView);
      if (bg3_ == null) break missingId;
      id = R.id.bg_4;
      CardView bg4_ = ViewFinder.findChildView(id, rootView);
      if (bg4_ == null) break missingId;
      id = R.id.bg_5;
      CardView bg5_ = ViewFinder.findChildView(id, rootView);
      if (bg5_ == null) break missingId;
      id = R.id.bg_6;
      CardView bg6_ = ViewFinder.findChildView(id, rootView);
      if (bg6_ == null) break missingId;
      id = R.id.bg_7;
      CardView bg7_ = ViewFinder.findChildView(id, rootView);
      if (bg7_ == null) break missingId;
      id = R.id.icon_1;
      AppCompatImageView icon1_ = ViewFinder.findChildView(id, rootView);
      if (icon1_ == null) break missingId;
      id = R.id.icon_2;
      AppCompatImageView icon2_ = ViewFinder.findChildView(id, rootView);
      if (icon2_ == null) break missingId;
      id = R.id.icon_3;
      AppCompatImageView icon3_ = ViewFinder.findChildView(id, rootView);
      if (icon3_ == null) break missingId;
      id = R.id.icon_4;
      AppCompatImageView icon4_ = ViewFinder.findChildView(id, rootView);
      if (icon4_ == null) break missingId;
      id = R.id.icon_5;
      AppCompatImageView icon5_ = ViewFinder.findChildView(id, rootView);
      if (icon5_ == null) break missingId;
      id = R.id.icon_6;
      AppCompatImageView icon6_ = ViewFinder.findChildView(id, rootView);
      if (icon6_ == null) break missingId;
      id = R.id.icon_7;
      AppCompatImageView icon7_ = ViewFinder.findChildView(id, rootView);
      if (icon7_ == null) break missingId;
      // The checked-mark IDs use spelled-out numbers (day_one_checked), while the other sets use
      // digits (bg_1, icon_1). The field names follow the same split.
      id = R.id.day_one_checked;
      View dayOneChecked_ = ViewFinder.findChildView(id, rootView);
      if (dayOneChecked_ == null) break missingId;
      id = R.id.day_two_checked;
      View dayTwoChecked_ = ViewFinder.findChildView(id, rootView);
      if (dayTwoChecked_ == null) break missingId;
      id = R.id.day_three_checked;
      View dayThreeChecked_ = ViewFinder.findChildView(id, rootView);
      if (dayThreeChecked_ == null) break missingId;
      id = R.id.day_four_checked;
      View dayFourChecked_ = ViewFinder.findChildView(id, rootView);
      if (dayFourChecked_ == null) break missingId;
      id = R.id.day_five_checked;
      View dayFiveChecked_ = ViewFinder.findChildView(id, rootView);
      if (dayFiveChecked_ == null) break missingId;
      id = R.id.day_six_checked;
      View daySixChecked_ = ViewFinder.findChildView(id, rootView);
      if (daySixChecked_ == null) break missingId;
      id = R.id.day_seven_checked;
      View daySevenChecked_ = ViewFinder.findChildView(id, rootView);
      if (daySevenChecked_ == null) break missingId;
      id = R.id.point_1;
      AppCompatTextView point1_ = ViewFinder.findChildView(id, rootView);
      if (point1_ == null) break missingId;
      id = R.id.point_2;
      AppCompatTextView point2_ = ViewFinder.findChildView(id, rootView);
      if (point2_ == null) break missingId;
      id = R.id.point_3;
      AppCompatTextView point3_ = ViewFinder.findChildView(id, rootView);
      if (point3_ == null) break missingId;
      id = R.id.point_4;
      AppCompatTextView point4_ = ViewFinder.findChildView(id, rootView);
      if (point4_ == null) break missingId;
      id = R.id.point_5;
      AppCompatTextView point5_ = ViewFinder.findChildView(id, rootView);
      if (point5_ == null) break missingId;
      id = R.id.point_6;
      AppCompatTextView point6_ = ViewFinder.findChildView(id, rootView);
      if (point6_ == null) break missingId;
      id = R.id.point_7;
      AppCompatTextView point7_ = ViewFinder.findChildView(id, rootView);
      if (point7_ == null) break missingId;
      id = R.id.day_1;
      AppCompatTextView day1_ = ViewFinder.findChildView(id, rootView);
      if (day1_ == null) break missingId;
      id = R.id.day_2;
      AppCompatTextView day2_ = ViewFinder.findChildView(id, rootView);
      if (day2_ == null) break missingId;
      id = R.id.day_3;
      AppCompatTextView day3_ = ViewFinder.findChildView(id, rootView);
      if (day3_ == null) break missingId;
      id = R.id.day_4;
      AppCompatTextView day4_ = ViewFinder.findChildView(id, rootView);
      if (day4_ == null) break missingId;
      id = R.id.day_5;
      AppCompatTextView day5_ = ViewFinder.findChildView(id, rootView);
      if (day5_ == null) break missingId;
      id = R.id.day_6;
      AppCompatTextView day6_ = ViewFinder.findChildView(id, rootView);
      if (day6_ == null) break missingId;
      id = R.id.day_7;
      AppCompatTextView day7_ = ViewFinder.findChildView(id, rootView);
      if (day7_ == null) break missingId;
      // Checked last, so it is reported only when all thirty-five day views are present.
      id = R.id.rule_text_view;
      TextView ruleTextView_ = ViewFinder.findChildView(id, rootView);
      if (ruleTextView_ == null) break missingId;
      // Casting the root assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException rather than the missing-view message.
      return new MissionCheckInBinding((LinearLayout) rootView, bg1_, bg2_, bg3_, bg4_, bg5_, bg6_, bg7_, icon1_, icon2_, icon3_, icon4_, icon5_, icon6_, icon7_, dayOneChecked_, dayTwoChecked_, dayThreeChecked_, dayFourChecked_, dayFiveChecked_, daySixChecked_, daySevenChecked_, point1_, point2_, point3_, point4_, point5_, point6_, point7_, day1_, day2_, day3_, day4_, day5_, day6_, day7_, ruleTextView_);
    }
    // getResourceName gives the full package:type/entry name of the ID, which reads more clearly
    // in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
