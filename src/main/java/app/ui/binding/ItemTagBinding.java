/*
 * Wraps an item-tag layout whose root is a LinearLayoutCompat and whose only required child is the
 * item_tag TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class ItemTagBinding implements androidx.viewbinding.ViewBinding {
  
  public final LinearLayoutCompat rootView;
  
  public final TextView itemTag;
  
  public ItemTagBinding(LinearLayoutCompat rootView, TextView itemTag) {
    this.rootView = rootView;
    this.itemTag = itemTag;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ItemTagBinding bind(@NonNull View view) {
    View v = view;
    int id = R.id.item_tag;
    TextView itemTag = (TextView) ViewFinder.findChildView(id, v);
    if (itemTag == null) {
      // A missing child fails fast with its resource name, so the message ends in "id/item_tag"; a
      // root of another type fails the cast below with ClassCastException instead.
      String missingId = v.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemTagBinding((LinearLayoutCompat)v, itemTag);
  }
}
