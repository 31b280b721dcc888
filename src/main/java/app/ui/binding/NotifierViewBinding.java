/*
 * Binds a notifier card: the root MaterialCardView plus its button, icon and message children,
 * looked up by ID in that order, with the first missing one reported by name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.tibok.app.R;

public final class NotifierViewBinding implements androidx.viewbinding.ViewBinding {
  
  public final MaterialCardView rootView;
  
  /**
   * When built by bind, this is the same object as rootView, since the root itself serves as the
   * card.
   */
  public final MaterialCardView cardView;
  
  public final TextView notifierButton;
  
  public final ImageView notifierIcon;
  
  public final TextView notifierMessage;
  
  public NotifierViewBinding(MaterialCardView rootView, MaterialCardView cardView,
      TextView notifierButton, ImageView notifierIcon, TextView notifierMessage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.notifierButton = notifierButton;
    this.notifierIcon = notifierIcon;
    this.notifierMessage = notifierMessage;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  @NonNull
  public static NotifierViewBinding bind(@NonNull View view) {
    View v = view;
    // The cast happens before any lookup, so a root that is not a MaterialCardView throws
    // ClassCastException even if every child is present.
    MaterialCardView cardView = (MaterialCardView)v;
    int id = R.id.notifier_view_button;
    TextView notifierButton = (TextView) ViewFinder.findChildView(id, v);
    if (notifierButton != null) {
      id = R.id.notifier_view_icon;
      ImageView notifierIcon = (ImageView) ViewFinder.findChildView(id, v);
      if (notifierIcon != null) {
        id = R.id.notifier_view_message;
        TextView notifierMessage = (TextView) ViewFinder.findChildView(id, v);
        if (notifierMessage != null) {
          return new NotifierViewBinding((MaterialCardView)v, cardView, notifierButton, notifierIcon, notifierMessage);
        }
      }
    }
    // id names the view that failed: with the icon absent it is still notifier_view_icon, and the
    // message view is never looked up.
    String missingId = v.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
