/*
 * Binds a small section with a FrameLayout root holding one required text view, tv_total_pv.
 * BookItemDetailBinding uses it to bind its nested total-count section, and a missing view makes
 * bind throw, naming the ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class TotalPvBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Found under tv_total_pv. Code that embeds this section reaches it through the nested
     * binding.
     */
    @NonNull
    public final TextView totalPv;

    public TotalPvBinding(@NonNull FrameLayout root, @NonNull TextView totalPv) {
        this.root = root;
        this.totalPv = totalPv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }


    @NonNull
    public static TotalPvBinding bind(@NonNull View view) {

        int id;
        missingId:
        {
            // If this lookup fails, the exception names tv_total_pv even when the caller is
            // another binding's bind.
            id = R.id.tv_total_pv;
            TextView totalPv = (TextView) ViewFinder.findChildViewById(R.id.tv_total_pv,view);
            if (totalPv == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails here with ClassCastException, which an
            // embedding bind does not catch.
            return new TotalPvBinding((FrameLayout) view, totalPv);
        }
        // Reached only when tv_total_pv is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
