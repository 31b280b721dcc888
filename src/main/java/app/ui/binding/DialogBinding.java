/*
 * Binds a dialog layout with a cancel label, a title and a RecyclerView list. bind looks up five
 * children in a fixed order and leaves the labeled block at the first null. If none is null it
 * builds the holder from the root and three of them. On failure, the last ID it tried becomes a
 * resource name in the NullPointerException message.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class DialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView dialogActionCancel;

  /**
   * Filled from the view with ID dialog_type4_list.
   */
  public final RecyclerView dialogTypeList;

  public final TextView userActionTitle;

  public DialogBinding(ConstraintLayout rootView,
      TextView dialogActionCancel, RecyclerView dialogTypeList,
      TextView userActionTitle) {
    this.rootView = rootView;
    this.dialogActionCancel = dialogActionCancel;
    this.dialogTypeList = dialogTypeList;
    this.userActionTitle = userActionTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      TextView dialogActionCancel = ViewFinder.find(id, rootView);
      if (dialogActionCancel == null) {
        break missingId;
      }

      // The hint-time group and the type4 image are also required: if either is absent, bind
      // throws before the list and the title are checked.
      id = R.id.dialog_hint_time_group;
      ConstraintLayout dialogHintTimeGroup = ViewFinder.find(id, rootView);
      if (dialogHintTimeGroup == null) {
        break missingId;
      }

      id = R.id.dialog_type4_img;
      AppCompatImageView dialogType4Img = ViewFinder.find(id, rootView);
      if (dialogType4Img == null) {
        break missingId;
      }

      id = R.id.dialog_type4_list;
      RecyclerView dialogTypeList = ViewFinder.find(id, rootView);
      if (dialogTypeList == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userActionTitle = ViewFinder.find(id, rootView);
      if (userActionTitle == null) {
        break missingId;
      }

      return new DialogBinding((ConstraintLayout) rootView, dialogActionCancel, dialogTypeList,
          userActionTitle);
    }
    // For example, a layout that lacks user_action_title passes the first four checks and reports
    // that ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
