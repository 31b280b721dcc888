/*
 * Binds a move-to-folder dialog rooted in a ConstraintLayout and exposes the add row, cancel text,
 * close icon and folder RecyclerView. bind requires seven children in a fixed order. Three of them
 * (diver, first_view and title) are checked but not kept. The first null lookup ends the bind with
 * a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class MoveToFolderDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addLayout;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final RecyclerView folderList;

  public MoveToFolderDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addLayout, @NonNull AppCompatTextView cancelText,
      @NonNull AppCompatImageView closeIcon, @NonNull RecyclerView folderList) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.cancelText = cancelText;
    this.closeIcon = closeIcon;
    this.folderList = folderList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveToFolderDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the failure message can name it.
    int id;
    missingId: {
      id = R.id.dialog_move_to_folder_add;
      ConstraintLayout addLayout = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_cancel;
      AppCompatTextView cancelText = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_close;
      AppCompatImageView closeIcon = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (closeIcon == null) {
        break missingId;
      }

      // diver is fetched as a plain View with no cast, so any view type under that id passes.
      id = R.id.dialog_move_to_folder_diver;
      View diver = ViewFinder.findChildView(id, rootView);
      if (diver == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_first_view;
      View firstView = ViewFinder.findChildView(id, rootView);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.dialog_move_to_folder_rv;
      RecyclerView folderList = (RecyclerView) ViewFinder.findChildView(id, rootView);
      if (folderList == null) {
        break missingId;
      }

      // The title is required but discarded, and removing this check would let a layout without it
      // bind.
      id = R.id.dialog_move_to_folder_title;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (title == null) {
        break missingId;
      }

      // Only four of the seven looked-up views reach the constructor.
      return new MoveToFolderDialogBinding((ConstraintLayout) rootView, addLayout, cancelText,
          closeIcon, folderList);
    }
    // Example: if dialog_move_to_folder_rv is absent, the first five lookups pass, the title check
    // is never reached and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
