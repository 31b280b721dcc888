/*
 * Binds a tag-row layout and exposes its root and its FlowLayout. bind needs both the flow layout
 * and the line view, checks them in that order, and throws a NullPointerException naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.FlowLayout;

public final class BookTagBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FlowLayout bookTagLayout;

  public BookTagBinding(ConstraintLayout rootView,
      FlowLayout bookTagLayout) {
    this.rootView = rootView;
    this.bookTagLayout = bookTagLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_tag_layout;
      FlowLayout bookTagLayout = ViewFinder.find(id, rootView);
      if (bookTagLayout == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewFinder.find(id, rootView);
      if (lineView == null) {
        break missingId;
      }

      // Reached only once both lookups returned non-null; the cast throws ClassCastException for
      // any root that is not a ConstraintLayout.
      return new BookTagBinding((ConstraintLayout) rootView, bookTagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
