/*
 * Binds a layout whose root is itself a NestedScrollableRecyclerView, so no child lookup is needed
 * and both fields refer to the same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import elritix.io.component.widget.NestedScrollableRecyclerView;

public final class RecyclerViewBinding implements androidx.viewbinding.ViewBinding {
  public final NestedScrollableRecyclerView rootView;

  public final NestedScrollableRecyclerView recyclerView;

  public RecyclerViewBinding(NestedScrollableRecyclerView rootView,
      NestedScrollableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding bind(@NonNull View rootView) {
      // A null root is rejected explicitly, with a NullPointerException whose message is just the
      // parameter name.
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
      // Any other root view type fails here with ClassCastException.
      NestedScrollableRecyclerView view = (NestedScrollableRecyclerView) rootView;
      return new RecyclerViewBinding(view, view);
  }
}
