/*
 * Binds a library dialog rooted in a ConstraintLayout with cancel and delete buttons, a check box,
 * a check box group and a hint text. bind fetches the five children in a fixed order and stops at
 * the first null. The constructor stores them as final fields, so each reference is set exactly
 * once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class LibraryDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final LinearLayoutCompat checkBoxGroup;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView deleteHint;

  public LibraryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull AppCompatCheckBox checkBox,
      @NonNull LinearLayoutCompat checkBoxGroup, @NonNull MaterialButton deleteButton,
      @NonNull TextView deleteHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkBox = checkBox;
    this.checkBoxGroup = checkBoxGroup;
    this.deleteButton = deleteButton;
    this.deleteHint = deleteHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, and after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.dialog_library_cancel;
      MaterialButton cancelButton = (MaterialButton) ViewFinder.findChildView(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      // The check box and its group are separate lookups, and both must resolve for the bind to
      // succeed.
      id = R.id.dialog_library_check_box;
      AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewFinder.findChildView(id, rootView);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.dialog_library_check_box_group;
      LinearLayoutCompat checkBoxGroup =
          (LinearLayoutCompat) ViewFinder.findChildView(id, rootView);
      if (checkBoxGroup == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete;
      MaterialButton deleteButton = (MaterialButton) ViewFinder.findChildView(id, rootView);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dialog_library_delete_hint;
      TextView deleteHint = (TextView) ViewFinder.findChildView(id, rootView);
      if (deleteHint == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new LibraryDialogBinding((ConstraintLayout) rootView, cancelButton, checkBox,
          checkBoxGroup, deleteButton, deleteHint);
    }
    // Example: if the delete hint is absent, four lookups pass and the message names
    // dialog_library_delete_hint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
