/*
 * Dialog that shows the dialog_payment_loading_bottom layout pinned to the bottom of its window
 * and gives the window a transparent background each time it starts; both steps are skipped when
 * getWindow() returns null.
 */
package app.framework.common.app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.tibok.app.R;

public final class PaymentLoadingBottomDialog extends Dialog {
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.dialog_payment_loading_bottom);
      Window window = this.getWindow();
      if (window != null) {
         // Gravity.BOTTOM
         window.setGravity(80);
      }

   }

   @Override
   public final void onStart() {
      super.onStart();
      Window window = this.getWindow();
      if (window != null) {
         window.setBackgroundDrawableResource(R.color.transparent);
      }

   }

   /**
    * Only passes the theme id to Dialog; the content view is set later, in onCreate.
    */
   public PaymentLoadingBottomDialog(Context context, int theme) {
      super(context, theme);
   }
}
