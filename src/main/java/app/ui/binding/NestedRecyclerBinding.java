/*
 * Binds a layout whose root is itself the recycler view, so it makes no child lookups and exposes
 * the root under two fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.NestedScrollableRecyclerView;

@SuppressWarnings("all")
public final class NestedRecyclerBinding implements ViewBinding {

  @NonNull
  public final NestedScrollableRecyclerView root;

  @NonNull
  public final NestedScrollableRecyclerView list;

  public NestedRecyclerBinding(@NonNull NestedScrollableRecyclerView root,
      @NonNull NestedScrollableRecyclerView list) {
    this.root = root;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static NestedRecyclerBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException named after the parameter, before the casts
    // run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both fields refer to the same object; a root of any other type throws ClassCastException
    // here.
    NestedScrollableRecyclerView list = (NestedScrollableRecyclerView) rootView;

    return new NestedRecyclerBinding((NestedScrollableRecyclerView) rootView, list);
  }
}
