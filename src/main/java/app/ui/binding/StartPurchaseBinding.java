/*
 * Binds a layout with a ConstraintLayout root and one required start_purchase text view. bind
 * either returns both or throws, naming the missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class StartPurchaseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView startPurchase;

    public StartPurchaseBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView startPurchase) {
        this.root = root;
        this.startPurchase = startPurchase;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static StartPurchaseBinding bind(@NonNull View view) {

        int id;
        missingId:
        {
            // id is set first so the exception names start_purchase if the lookup fails.
            id = R.id.start_purchase;
            AppCompatTextView startPurchase = (AppCompatTextView) ViewFinder.findChildViewById(R.id.start_purchase,view);
            if (startPurchase == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException.
            return new StartPurchaseBinding((ConstraintLayout) view, startPurchase);
        }
        // Reached only when start_purchase is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
