/*
 * Binds a reader page item: a LinearLayoutCompat root holding one PageItemTextView found by the
 * page_text_view ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.framework.common.app.reader.PageItemTextView;
import app.util.ViewFinder;

import com.tibok.app.R;

public final class PageTextItemBinding implements androidx.viewbinding.ViewBinding {
  
  public final LinearLayoutCompat rootView;
  
  public final PageItemTextView pageTextView;
  
  public PageTextItemBinding(LinearLayoutCompat rootView, PageItemTextView pageTextView) {
    this.rootView = rootView;
    this.pageTextView = pageTextView;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  @NonNull
  public static PageTextItemBinding bind(@NonNull View view) {
    View v = view;
    int id = R.id.page_text_view;
    // The cast assumes the view under this ID is a PageItemTextView; another type throws
    // ClassCastException, while absence leads to the NullPointerException below.
    PageItemTextView pageTextView = (PageItemTextView) ViewFinder.findChildView(id, v);
    if (pageTextView == null) {
      String missingId = v.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root itself is cast, so the passed view must be the layout's LinearLayoutCompat.
    return new PageTextItemBinding((LinearLayoutCompat)v, pageTextView);
  }
}
