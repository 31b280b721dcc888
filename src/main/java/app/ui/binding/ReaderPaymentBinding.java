/*
 * Binds a reader payment layout that holds a single title text view. bind looks that view up and
 * throws a NullPointerException naming its resource id if it is absent; otherwise it wraps the
 * view together with the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class ReaderPaymentBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView readerPaymentTitleText;

  public ReaderPaymentBinding(ConstraintLayout rootView,
      TextView readerPaymentTitleText) {
    this.rootView = rootView;
    this.readerPaymentTitleText = readerPaymentTitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderPaymentBinding bind(@NonNull View rootView) {
      // With only one lookup there is no labeled block; id is held in a local just to build the
      // error message.
      int id = R.id.reader_payment_title_text;
      TextView readerPaymentTitleText = ViewFinder.findView(R.id.reader_payment_title_text, rootView);
      if (readerPaymentTitleText == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // The cast requires a ConstraintLayout root.
      return new ReaderPaymentBinding((ConstraintLayout) rootView, readerPaymentTitleText);
  }
}
