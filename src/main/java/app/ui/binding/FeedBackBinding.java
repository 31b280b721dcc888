/*
 * Binds a feedback form layout rooted in a CoordinatorLayout: a text input with a count label, a
 * submit view, an image RecyclerView with its own count, a toolbar, and a type picker built from a
 * FlowLayout inside a LinearLayoutCompat. bind resolves all nine children in the same order as the
 * constructor's parameters and stores every one of them, so each lookup maps to exactly one field.
 * On the first null lookup it throws with that view's resource name instead of building a partial
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tibok.app.R;

import elritix.io.component.widget.FlowLayout;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class FeedBackBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView feedBackEditCount;

  @NonNull
  public final AppCompatEditText feedBackEditInput;

  @NonNull
  public final TextView feedBackSubmit;

  @NonNull
  public final RecyclerView imgGrid;

  @NonNull
  public final TextView imgGridCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FlowLayout typeGridGroup;

  @NonNull
  public final LinearLayoutCompat typeGroup;

  @NonNull
  public final TextView typeTitle;

  /**
   * Plain field assignment; the argument order must match the call in bind, because several
   * neighbouring parameters share the TextView type and a swap would still compile.
   */
  public FeedBackBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView feedBackEditCount, @NonNull AppCompatEditText feedBackEditInput,
      @NonNull TextView feedBackSubmit, @NonNull RecyclerView imgGrid,
      @NonNull TextView imgGridCount, @NonNull Toolbar toolbar,
      @NonNull FlowLayout typeGridGroup, @NonNull LinearLayoutCompat typeGroup,
      @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.feedBackEditCount = feedBackEditCount;
    this.feedBackEditInput = feedBackEditInput;
    this.feedBackSubmit = feedBackSubmit;
    this.imgGrid = imgGrid;
    this.imgGridCount = imgGridCount;
    this.toolbar = toolbar;
    this.typeGridGroup = typeGridGroup;
    this.typeGroup = typeGroup;
    this.typeTitle = typeTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBackBinding bind(@NonNull View rootView) {
    int id;
    // The breaks target this label, and id carries the resource id of whichever lookup failed to
    // the code after the block.
    missingId: {
      id = R.id.feed_back_edit_count;
      TextView feedBackEditCount = ViewFinder.findChildViewById(id, rootView);
      if (feedBackEditCount == null) {
        break missingId;
      }

      id = R.id.feed_back_edit_input;
      AppCompatEditText feedBackEditInput = ViewFinder.findChildViewById(id, rootView);
      if (feedBackEditInput == null) {
        break missingId;
      }

      id = R.id.feed_back_submit;
      TextView feedBackSubmit = ViewFinder.findChildViewById(id, rootView);
      if (feedBackSubmit == null) {
        break missingId;
      }

      id = R.id.img_grid;
      RecyclerView imgGrid = ViewFinder.findChildViewById(id, rootView);
      if (imgGrid == null) {
        break missingId;
      }

      id = R.id.img_grid_count;
      TextView imgGridCount = ViewFinder.findChildViewById(id, rootView);
      if (imgGridCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_grid_group;
      FlowLayout typeGridGroup = ViewFinder.findChildViewById(id, rootView);
      if (typeGridGroup == null) {
        break missingId;
      }

      id = R.id.type_group;
      LinearLayoutCompat typeGroup = ViewFinder.findChildViewById(id, rootView);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewFinder.findChildViewById(id, rootView);
      if (typeTitle == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is unchecked until here; a root of another type raises
      // ClassCastException rather than the missing-view error.
      return new FeedBackBinding((CoordinatorLayout) rootView, feedBackEditCount,
          feedBackEditInput, feedBackSubmit, imgGrid, imgGridCount, toolbar, typeGridGroup,
          typeGroup, typeTitle);
    }
    // Example: with feed_back_edit_count and feed_back_edit_input present but feed_back_submit
    // absent, id equals R.id.feed_back_submit when the block is left, so the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
