/*
 * Binds a ConstraintLayout root that must contain a guide_text child, yet stores only the root,
 * twice: as rootView and as layout. A missing guide_text gives a NullPointerException naming that
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class GuideTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  public GuideTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTextBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException
    // before guide_text is ever checked.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = R.id.guide_text;
      TextView guideText = ViewFinder.findOptionalView(id, rootView);
      if (guideText == null) {
        break missingId;
      }

      return new GuideTextBinding((ConstraintLayout) rootView, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
