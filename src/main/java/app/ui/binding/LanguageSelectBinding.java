/*
 * Binds a language selection screen whose root is a ConstraintLayout, requiring a title view and a
 * list but keeping only the list, and throws a NullPointerException naming the first required ID
 * that is not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class LanguageSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageList;

  public LanguageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languageList) {
    this.rootView = rootView;
    this.languageList = languageList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title must be present for bind to succeed even though no field holds it; it is checked
      // first, so a missing title is reported before the list is looked up.
      id = R.id._language_select_title;
      AppCompatTextView languageSelectTitle = (AppCompatTextView) ViewFinder.findChildViewById(R.id._language_select_title, rootView);
      if (languageSelectTitle != null) {
        id = R.id.language_select_list;
        RecyclerView languageList = (RecyclerView) ViewFinder.findChildViewById(R.id.language_select_list, rootView);
        if (languageList != null) {
          // Reached only when both lookups returned views; the cast fails with ClassCastException
          // if the root is not a ConstraintLayout.
          return new LanguageSelectBinding((ConstraintLayout) rootView, languageList);
        }
      }
      break missingId;
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
