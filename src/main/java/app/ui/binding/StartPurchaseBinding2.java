/*
 * Binds a layout whose ConstraintLayout root holds one required AppCompatTextView found by the
 * start_purchase ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class StartPurchaseBinding2 implements androidx.viewbinding.ViewBinding {
  
  public final ConstraintLayout rootView;
  
  public final AppCompatTextView startPurchase;
  
  public StartPurchaseBinding2(ConstraintLayout rootView, AppCompatTextView startPurchase) {
    this.rootView = rootView;
    this.startPurchase = startPurchase;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  @NonNull
  public static StartPurchaseBinding2 bind(@NonNull View view) {
    View v = view;
    int id = R.id.start_purchase;
    // The result is cast before the null check; null casts without error, so absence reaches the
    // exception below, while a wrong view type throws ClassCastException.
    AppCompatTextView startPurchase = (AppCompatTextView) ViewFinder.findChildView(id, v);
    if (startPurchase == null) {
      String missingId = v.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new StartPurchaseBinding2((ConstraintLayout)v, startPurchase);
  }
}
