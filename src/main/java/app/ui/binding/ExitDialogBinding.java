/*
 * Binds an exit dialog layout rooted in a ConstraintLayout and exposes its cancel and confirm
 * buttons. bind checks four children in order and throws naming the first missing one;
 * exit_display and exit_hint_group must be present but are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ExitDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton exitCancel;

  @NonNull
  public final MaterialButton exitOk;

  public ExitDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton exitCancel, @NonNull MaterialButton exitOk) {
    this.rootView = rootView;
    this.exitCancel = exitCancel;
    this.exitOk = exitOk;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the failing lookup, which the code after the block turns into the
    // error message.
    missingId: {
      id = R.id.exit_cancel;
      MaterialButton exitCancel = ViewFinder.findChildViewById(id, rootView);
      if (exitCancel == null) {
        break missingId;
      }

      id = R.id.exit_display;
      TextView exitDisplay = ViewFinder.findChildViewById(id, rootView);
      if (exitDisplay == null) {
        break missingId;
      }

      id = R.id.exit_hint_group;
      LinearLayoutCompat exitHintGroup = ViewFinder.findChildViewById(id, rootView);
      if (exitHintGroup == null) {
        break missingId;
      }

      id = R.id.exit_ok;
      MaterialButton exitOk = ViewFinder.findChildViewById(id, rootView);
      if (exitOk == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a missing child is reported before
      // a wrong root type would be.
      return new ExitDialogBinding((ConstraintLayout) rootView, exitCancel, exitOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
