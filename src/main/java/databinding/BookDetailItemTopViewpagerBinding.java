/*
 * Wraps the book_detail_item_top_viewpager layout: a FrameLayout root holding a single ViewPager2.
 * inflate builds the tree without attaching and adds it to the parent only on request. bind then
 * finds the pager by id and returns the binding, or throws if the pager is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for the book page's top carousel (layout book_detail_item_top_viewpager) */
public final class BookDetailItemTopViewpagerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds the view found under R.id.view_pager; bind never constructs the binding when that lookup
   * is null.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private BookDetailItemTopViewpagerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailItemTopViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailItemTopViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.book_detail_item_top_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookDetailItemTopViewpagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager_ = ViewFinder.findChildView(id, rootView);
      if (viewPager_ == null) break missingId;
      return new BookDetailItemTopViewpagerBinding((FrameLayout) rootView, viewPager_);
    }
    // Reached only through the break; getResourceName turns the failed id into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
