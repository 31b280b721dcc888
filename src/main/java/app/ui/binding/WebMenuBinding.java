/*
 * Binds a web menu panel under a ConstraintLayout root. bind runs fifteen lookups in a fixed order
 * and throws a NullPointerException with the resource name of the first id that returns null. Only
 * eight of the found views are kept, beside the root, in final fields; the four top background
 * views, second_line, an icon and a title are checked for presence only. Two of the ids come from
 * another library's R class, so the layout must carry those exact ids.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class WebMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView externalMenuList;

  @NonNull
  public final FrameLayout externalView;

  @NonNull
  public final ConstraintLayout forward;

  @NonNull
  public final ConstraintLayout refresh;

  @NonNull
  public final ConstraintLayout report;

  @NonNull
  public final TextView webMenuTitle;

  public WebMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout back,
      @NonNull ImageView close, @NonNull RecyclerView externalMenuList,
      @NonNull FrameLayout externalView, @NonNull ConstraintLayout forward,
      @NonNull ConstraintLayout refresh, @NonNull ConstraintLayout report,
      @NonNull TextView webMenuTitle) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.externalMenuList = externalMenuList;
    this.externalView = externalView;
    this.forward = forward;
    this.refresh = refresh;
    this.report = report;
    this.webMenuTitle = webMenuTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebMenuBinding bind(@NonNull View rootView) {
    // For example, if back is present but back_top_bg is missing, the break leaves id at
    // R.id.back_top_bg and no later lookup runs, so a missing close goes unreported until that
    // view is added.
    int id;
    missingId: {
      id = R.id.back;
      ConstraintLayout back = ViewFinder.findOptionalView(id, rootView);
      if (back == null) {
        break missingId;
      }

      // Each of the four top background views is fetched as plain View, so any view type with that
      // id passes; none is stored.
      id = R.id.back_top_bg;
      View backTopBg = ViewFinder.findOptionalView(id, rootView);
      if (backTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewFinder.findOptionalView(id, rootView);
      if (close == null) {
        break missingId;
      }

      id = R.id.external_menu_list;
      RecyclerView externalMenuList = ViewFinder.findOptionalView(id, rootView);
      if (externalMenuList == null) {
        break missingId;
      }

      id = R.id.external_view;
      FrameLayout externalView = ViewFinder.findOptionalView(id, rootView);
      if (externalView == null) {
        break missingId;
      }

      id = R.id.forward;
      ConstraintLayout forward = ViewFinder.findOptionalView(id, rootView);
      if (forward == null) {
        break missingId;
      }

      id = R.id.forward_top_bg;
      View forwardTopBg = ViewFinder.findOptionalView(id, rootView);
      if (forwardTopBg == null) {
        break missingId;
      }

      // This id and the title id further on come from a different R class than the rest; the
      // layout must contain views under those ids, or bind stops here.
      id = com.appsflyer.R.id.icon;
      ImageView icon = ViewFinder.findOptionalView(id, rootView);
      if (icon == null) {
        break missingId;
      }

      id = R.id.refresh;
      ConstraintLayout refresh = ViewFinder.findOptionalView(id, rootView);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_top_bg;
      View refreshTopBg = ViewFinder.findOptionalView(id, rootView);
      if (refreshTopBg == null) {
        break missingId;
      }

      id = R.id.report;
      ConstraintLayout report = ViewFinder.findOptionalView(id, rootView);
      if (report == null) {
        break missingId;
      }

      id = R.id.report_top_bg;
      View reportTopBg = ViewFinder.findOptionalView(id, rootView);
      if (reportTopBg == null) {
        break missingId;
      }

      id = R.id.second_line;
      View secondLine = ViewFinder.findOptionalView(id, rootView);
      if (secondLine == null) {
        break missingId;
      }

      // Distinct from web_menu_title below: both must be present, and only web_menu_title is kept.
      id = com.appsflyer.R.id.title;
      TextView title = ViewFinder.findOptionalView(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_menu_title;
      TextView webMenuTitle = ViewFinder.findOptionalView(id, rootView);
      if (webMenuTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // fifteen lookups succeed.
      return new WebMenuBinding((ConstraintLayout) rootView, back, close, externalMenuList,
          externalView, forward, refresh, report, webMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
