/*
 * Binds a premium footer whose root is a ConstraintLayout and exposes its pay-now text view. bind
 * requires both a title view and the pay-now view, throwing with the resource name of the first
 * one missing, but it stores only the pay-now view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class PremiumFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView payNow;

    public PremiumFooterBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatTextView payNow) {
        this.root = root;
        this.payNow = payNow;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PremiumFooterBinding bind(@NonNull View view) {

        // id holds the ID being looked up, so it names the title if that check is the one that
        // fails.
        int id;
        missingId:
        {
            // The title must be present but is not kept. Its text can only be changed by finding
            // it from the root.
            id = R.id._premium_footer_title;
            TextView premiumFooterTitle = (TextView) ViewFinder.findChildViewById(R.id._premium_footer_title,view);
            if (premiumFooterTitle == null) {
                break missingId;
            }

            id = R.id.premium_item_pay_now;
            AppCompatTextView payNow = (AppCompatTextView) ViewFinder.findChildViewById(R.id.premium_item_pay_now,view);
            if (payNow == null) {
                break missingId;
            }

            // The root is cast last. A root of another type throws ClassCastException instead of
            // the missing-view exception.
            return new PremiumFooterBinding((ConstraintLayout) view, payNow);
        }
        // Reached only through one of the two breaks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
