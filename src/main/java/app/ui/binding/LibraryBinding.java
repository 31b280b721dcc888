/*
 * Binds a library screen: a ConstraintLayout root holding a shelf RecyclerView, its StatusLayout,
 * and a selection bar with select-all and delete checkboxes. bind looks up seven ids in order and
 * throws a NullPointerException naming the first missing one. select_all_group and
 * select_delete_group must exist for bind to succeed, but only the checkboxes, the bar and the
 * list parts are stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;
import app.util.ViewFinder;

public final class LibraryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StatusLayout libraryListState;

  @NonNull
  public final AppCompatCheckBox selectAll;

  @NonNull
  public final AppCompatCheckBox selectDelete;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final RecyclerView shelfList;

  /**
   * Plain field assignment with no checks. selectAll and selectDelete share a type, so swapping
   * them in a call would still compile and silently mix up the two checkboxes.
   */
  public LibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusLayout libraryListState, @NonNull AppCompatCheckBox selectAll,
      @NonNull AppCompatCheckBox selectDelete, @NonNull ConstraintLayout selectGroup,
      @NonNull RecyclerView shelfList) {
    this.rootView = rootView;
    this.libraryListState = libraryListState;
    this.selectAll = selectAll;
    this.selectDelete = selectDelete;
    this.selectGroup = selectGroup;
    this.shelfList = shelfList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryBinding bind(@NonNull View rootView) {
    int id;
    // Each failing lookup breaks here with id naming it. For example, if shelf_list alone is
    // missing, all six earlier lookups pass and the message names shelf_list.
    missingId: {
      id = R.id.library_list_state;
      StatusLayout libraryListState = ViewFinder.find(R.id.library_list_state, rootView);
      if (libraryListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAll = ViewFinder.find(R.id.select_all, rootView);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = ViewFinder.find(R.id.select_all_group, rootView);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_delete;
      AppCompatCheckBox selectDelete = ViewFinder.find(R.id.select_delete, rootView);
      if (selectDelete == null) {
        break missingId;
      }

      id = R.id.select_delete_group;
      FrameLayout selectDeleteGroup = ViewFinder.find(R.id.select_delete_group, rootView);
      if (selectDeleteGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = ViewFinder.find(R.id.select_group, rootView);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.shelf_list;
      RecyclerView shelfList = ViewFinder.find(R.id.shelf_list, rootView);
      if (shelfList == null) {
        break missingId;
      }

      return new LibraryBinding((ConstraintLayout) rootView, libraryListState, selectAll,
          selectDelete, selectGroup, shelfList);
    }
    // Reached only after a break. The resource name of the last assigned id goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
