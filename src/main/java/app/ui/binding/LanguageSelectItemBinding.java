/*
 * Binds a language-selection row: a ConstraintLayout root with a check ImageView and a label
 * TextView. bind requires both, and if either is missing it reports the first one by resource name
 * in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;
import app.util.ViewFinder;

public final class LanguageSelectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView languageSelectItemCheck;

  @NonNull
  public final TextView languageSelectItemText;

  public LanguageSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView languageSelectItemCheck, @NonNull TextView languageSelectItemText) {
    this.rootView = rootView;
    this.languageSelectItemCheck = languageSelectItemCheck;
    this.languageSelectItemText = languageSelectItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // The check image is looked up before the text, so a row missing both reports
    // language_select_item_check. The return inside the block is the only success path.
    missingId: {
      id = R.id.language_select_item_check;
      ImageView languageSelectItemCheck = ViewFinder.find(R.id.language_select_item_check, rootView);
      if (languageSelectItemCheck == null) {
        break missingId;
      }

      id = R.id.language_select_item_text;
      TextView languageSelectItemText = ViewFinder.find(R.id.language_select_item_text, rootView);
      if (languageSelectItemText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a row layout with another root type fails
      // with ClassCastException.
      return new LanguageSelectItemBinding((ConstraintLayout) rootView, languageSelectItemCheck,
          languageSelectItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
