/*
 * Binds a library options panel rooted in a ConstraintLayout that holds five IconTextView entries:
 * clear, download, history, reminders and unlock. bind looks up each entry by id in that order and
 * keeps every one it finds. It throws, naming the first id whose lookup is null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;
import elritix.io.component.widget.IconTextView;

public final class LibraryMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final IconTextView clearButton;

  @NonNull
  public final IconTextView downloadButton;

  @NonNull
  public final IconTextView historyButton;

  @NonNull
  public final IconTextView remindersButton;

  @NonNull
  public final IconTextView unlockButton;

  public LibraryMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextView clearButton, @NonNull IconTextView downloadButton,
      @NonNull IconTextView historyButton, @NonNull IconTextView remindersButton,
      @NonNull IconTextView unlockButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.downloadButton = downloadButton;
    this.historyButton = historyButton;
    this.remindersButton = remindersButton;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryMoreBinding bind(@NonNull View rootView) {
    // After a break, id still holds the lookup that failed, and that is the id the message
    // reports.
    int id;
    missingId: {
      id = R.id.library_more_clear;
      // Each result is cast to IconTextView, so a view of another type under the id throws
      // ClassCastException instead of breaking out.
      IconTextView clearButton = (IconTextView) ViewFinder.findChildView(id, rootView);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.library_more_download;
      IconTextView downloadButton = (IconTextView) ViewFinder.findChildView(id, rootView);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.library_more_history;
      IconTextView historyButton = (IconTextView) ViewFinder.findChildView(id, rootView);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.library_more_reminders;
      IconTextView remindersButton = (IconTextView) ViewFinder.findChildView(id, rootView);
      if (remindersButton == null) {
        break missingId;
      }

      id = R.id.library_more_unlock;
      IconTextView unlockButton = (IconTextView) ViewFinder.findChildView(id, rootView);
      if (unlockButton == null) {
        break missingId;
      }

      // All five looked-up views are stored, and none is checked and then dropped.
      return new LibraryMoreBinding((ConstraintLayout) rootView, clearButton, downloadButton,
          historyButton, remindersButton, unlockButton);
    }
    // Example: if only library_more_unlock is missing, the first four lookups succeed and the
    // message names that last id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
