/*
 * Binds a layout whose root is a ShimmerFrameLayout, and keeps only that root as a field. bind
 * still requires a chapter_loading ConstraintLayout and each plain view from view17 through view48
 * to be present. It checks them in that order and throws with the first missing one's resource
 * name. Callers reach the children only through getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class ChapterLoadingBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as ShimmerFrameLayout; bind casts the given root to this type only after all 33 lookups
   * pass.
   */
  @NonNull
  public final ShimmerFrameLayout rootView;

  /**
   * Takes no child views, so constructing an instance directly skips the presence checks that bind
   * performs.
   */
  public ChapterLoadingBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterLoadingBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. After a break it names the first absent view, which the
    // throw turns into a resource name.
    int id;
    missingId: {
      id = R.id.chapter_loading;
      // Checked for both presence and type: the cast throws ClassCastException if the view is not
      // a ConstraintLayout, even though the result is not stored.
      ConstraintLayout chapterLoading = (ConstraintLayout) ViewFinder.find(R.id.chapter_loading, rootView);
      if (chapterLoading == null) {
        break missingId;
      }

      id = R.id.view17;
      // From here on, views are fetched as plain View with no cast, so only absence can fail them.
      // Thirty-two such ids are checked, view17 to view48 inclusive.
      View view17 = ViewFinder.find(R.id.view17, rootView);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = ViewFinder.find(R.id.view18, rootView);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view19;
      View view19 = ViewFinder.find(R.id.view19, rootView);
      if (view19 == null) {
        break missingId;
      }

      id = R.id.view20;
      View view20 = ViewFinder.find(R.id.view20, rootView);
      if (view20 == null) {
        break missingId;
      }

      id = R.id.view21;
      View view21 = ViewFinder.find(R.id.view21, rootView);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view22;
      View view22 = ViewFinder.find(R.id.view22, rootView);
      if (view22 == null) {
        break missingId;
      }

      id = R.id.view23;
      View view23 = ViewFinder.find(R.id.view23, rootView);
      if (view23 == null) {
        break missingId;
      }

      id = R.id.view24;
      View view24 = ViewFinder.find(R.id.view24, rootView);
      if (view24 == null) {
        break missingId;
      }

      id = R.id.view25;
      View view25 = ViewFinder.find(R.id.view25, rootView);
      if (view25 == null) {
        break missingId;
      }

      id = R.id.view26;
      View view26 = ViewFinder.find(R.id.view26, rootView);
      if (view26 == null) {
        break missingId;
      }

      id = R.id.view27;
      View view27 = ViewFinder.find(R.id.view27, rootView);
      if (view27 == null) {
        break missingId;
      }

      id = R.id.view28;
      View view28 = ViewFinder.find(R.id.view28, rootView);
      if (view28 == null) {
        break missingId;
      }

      id = R.id.view29;
      View view29 = ViewFinder.find(R.id.view29, rootView);
      if (view29 == null) {
        break missingId;
      }

      id = R.id.view30;
      View view30 = ViewFinder.find(R.id.view30, rootView);
      if (view30 == null) {
        break missingId;
      }

      id = R.id.view31;
      View view31 = ViewFinder.find(R.id.view31, rootView);
      if (view31 == null) {
        break missingId;
      }

      id = R.id.view32;
      View view32 = ViewFinder.find(R.id.view32, rootView);
      if (view32 == null) {
        break missingId;
      }

      id = R.id.view33;
      View view33 = ViewFinder.find(R.id.view33, rootView);
      if (view33 == null) {
        break missingId;
      }

      id = R.id.view34;
      View view34 = ViewFinder.find(R.id.view34, rootView);
      if (view34 == null) {
        break missingId;
      }

      id = R.id.view35;
      View view35 = ViewFinder.find(R.id.view35, rootView);
      if (view35 == null) {
        break missingId;
      }

      id = R.id.view36;
      View view36 = ViewFinder.find(R.id.view36, rootView);
      if (view36 == null) {
        break missingId;
      }

      id = R.id.view37;
      View view37 = ViewFinder.find(R.id.view37, rootView);
      if (view37 == null) {
        break missingId;
      }

      id = R.id.view38;
      View view38 = ViewFinder.find(R.id.view38, rootView);
      if (view38 == null) {
        break missingId;
      }

      id = R.id.view39;
      View view39 = ViewFinder.find(R.id.view39, rootView);
      if (view39 == null) {
        break missingId;
      }

      id = R.id.view40;
      View view40 = ViewFinder.find(R.id.view40, rootView);
      if (view40 == null) {
        break missingId;
      }

      id = R.id.view41;
      View view41 = ViewFinder.find(R.id.view41, rootView);
      if (view41 == null) {
        break missingId;
      }

      id = R.id.view42;
      View view42 = ViewFinder.find(R.id.view42, rootView);
      if (view42 == null) {
        break missingId;
      }

      id = R.id.view43;
      View view43 = ViewFinder.find(R.id.view43, rootView);
      if (view43 == null) {
        break missingId;
      }

      id = R.id.view44;
      View view44 = ViewFinder.find(R.id.view44, rootView);
      if (view44 == null) {
        break missingId;
      }

      id = R.id.view45;
      View view45 = ViewFinder.find(R.id.view45, rootView);
      if (view45 == null) {
        break missingId;
      }

      id = R.id.view46;
      View view46 = ViewFinder.find(R.id.view46, rootView);
      if (view46 == null) {
        break missingId;
      }

      id = R.id.view47;
      View view47 = ViewFinder.find(R.id.view47, rootView);
      if (view47 == null) {
        break missingId;
      }

      id = R.id.view48;
      View view48 = ViewFinder.find(R.id.view48, rootView);
      if (view48 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. A root that is not a ShimmerFrameLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ChapterLoadingBinding((ShimmerFrameLayout) rootView);
    }
    // getResourceName gives the package:type/entry form of the id. A missing view30, for example,
    // produces a message ending in the entry name view30 rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in order is reported; once a break occurs, the later ids are never
    // looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
