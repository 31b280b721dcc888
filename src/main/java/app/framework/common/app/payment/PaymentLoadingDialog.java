/*
 * Dialog that shows the dialog_payment_loading layout centred in its window and gives the window a
 * transparent background each time it starts; both steps are skipped when getWindow() returns
 * null.
 */
package app.framework.common.app.payment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.tibok.app.R;

public final class PaymentLoadingDialog extends Dialog {
   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.dialog_payment_loading);
      Window window = this.getWindow();
      if (window != null) {
         // Gravity.CENTER
         window.setGravity(17);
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
    * The theme id goes straight to Dialog; layout and window setup wait for onCreate.
    */
   public PaymentLoadingDialog(Context context, int theme) {
      super(context, theme);
   }
}
