/*
 * Binds a system message row, and MessageListBinding also uses it for its header. bind() checks
 * four ids in order. It stores the root twice, cast to ConstraintLayout, as rootView and
 * container, plus the cl_system layout and the unread TextView. The arrow and ic_system views must
 * exist but are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class SystemMessageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout systemLayout;

  @NonNull
  public final TextView unreadText;

  public SystemMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout systemLayout,
      @NonNull TextView unreadText) {
    this.rootView = rootView;
    this.container = container;
    this.systemLayout = systemLayout;
    this.unreadText = unreadText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * For example, with arrow present but tv_system_unread missing, the first three steps pass and
   * id is R.id.tv_system_unread at the break.
   */
  @NonNull
  public static SystemMessageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewFinder.find(R.id.arrow, rootView);
      if (arrow == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException once
      // arrow is found and before cl_system is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cl_system;
      ConstraintLayout systemLayout = (ConstraintLayout) ViewFinder.find(R.id.cl_system, rootView);
      if (systemLayout == null) {
        break missingId;
      }

      id = R.id.ic_system;
      AppCompatImageView icSystem = (AppCompatImageView) ViewFinder.find(R.id.ic_system, rootView);
      if (icSystem == null) {
        break missingId;
      }

      id = R.id.tv_system_unread;
      TextView unreadText = (TextView) ViewFinder.find(R.id.tv_system_unread, rootView);
      if (unreadText == null) {
        break missingId;
      }

      return new SystemMessageItemBinding(container, container, systemLayout, unreadText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
