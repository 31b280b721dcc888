/*
 * Binds a nickname editing screen rooted in a CoordinatorLayout with a clear icon, a text input, a
 * save text and a toolbar, plus a required app bar that is not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appsflyer.R;
import com.google.android.material.appbar.AppBarLayout;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class NickNameEditBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final EditText nickNameInput;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final Toolbar toolbar;

  public NickNameEditBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView clearIcon,
      @NonNull EditText nickNameInput, @NonNull TextView saveButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.nickNameInput = nickNameInput;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NickNameEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R here is the imported com.appsflyer.R, so the screen's own ids are written with the fully
      // qualified com.tibok.app.R.
      id = com.tibok.app.R.id.clear_text;
      ImageView clearIcon = (ImageView) ViewFinder.findChildView(id, rootView);
      if (clearIcon == null) {
        break missingId;
      }

      id = com.tibok.app.R.id.ex_nick_name;
      EditText nickNameInput = (EditText) ViewFinder.findChildView(id, rootView);
      if (nickNameInput == null) {
        break missingId;
      }

      // The save control is typed as TextView, so any TextView subclass under this id satisfies
      // the cast.
      id = com.tibok.app.R.id.save;
      TextView saveButton = (TextView) ViewFinder.findChildView(id, rootView);
      if (saveButton == null) {
        break missingId;
      }

      id = com.tibok.app.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // Only this lookup uses the imported R, and a null result still aborts the bind with
      // topPanel's name.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildView(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all five lookups succeed.
      return new NickNameEditBinding((CoordinatorLayout) rootView, clearIcon, nickNameInput,
          saveButton, toolbar);
    }
    // Example: if ex_nick_name is missing, the clear icon is found first and the message names
    // ex_nick_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
