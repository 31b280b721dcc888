/*
 * Binds a history row. bind finds the item_history_clear image and the item_history_word text
 * under a ConstraintLayout root, in that order, and stores them with the root in final fields. The
 * first lookup that returns null ends binding with a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView itemHistoryClear;

  @NonNull
  public final TextView itemHistoryWord;

  public ItemHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView itemHistoryClear, @NonNull TextView itemHistoryWord) {
    this.rootView = rootView;
    this.itemHistoryClear = itemHistoryClear;
    this.itemHistoryWord = itemHistoryWord;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // If both children are missing, id is still item_history_clear when the throw runs, since the
    // break happens at the first lookup.
    int id;
    missingId: {
      id = R.id.item_history_clear;
      AppCompatImageView itemHistoryClear = ViewFinder.findOptionalView(id, rootView);
      if (itemHistoryClear == null) {
        break missingId;
      }

      id = R.id.item_history_word;
      TextView itemHistoryWord = ViewFinder.findOptionalView(id, rootView);
      if (itemHistoryWord == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemHistoryBinding((ConstraintLayout) rootView, itemHistoryClear, itemHistoryWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
