/*
 * Wraps a view that is itself an EpoxyRecyclerView. bind() null-checks and casts the root, and the
 * binding keeps that one reference as rootView.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;

public final class RecyclerViewBinding2 implements ViewBinding {
  @NonNull
  public final EpoxyRecyclerView rootView;

  public RecyclerViewBinding2(@NonNull EpoxyRecyclerView rootView,
      @NonNull EpoxyRecyclerView recyclerView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewBinding2 bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would simply be stored;
    // here it fails with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) rootView;

    return new RecyclerViewBinding2(recyclerView, recyclerView);
  }
}
