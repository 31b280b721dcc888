/*
 * Binds the end_frag screen: a linear root holding a toolbar, the end list and a continue-reading
 * text. The inflate methods create the layout and hand it to bind, which resolves the three
 * children in a fixed order and constructs the binding only when all of them exist. A layout
 * lacking any of them therefore yields an exception, never a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for layout end_frag. */
public final class EndFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView endList;

  @NonNull
  public final TextView continueReading;

  private EndFragBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView endList, @NonNull TextView continueReading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.endList = endList;
    this.continueReading = continueReading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attaching is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.end_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static EndFragBinding bind(@NonNull View rootView) {
    // Keeps the last id tried. When toolbar is present but end_list is not, the break leaves id at
    // R.id.end_list, and the message carries that resource name.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.end_list;
      RecyclerView endList_ = ViewFinder.findChildView(id, rootView);
      if (endList_ == null) break missingId;
      id = R.id.continue_reading;
      TextView continueReading_ = ViewFinder.findChildView(id, rootView);
      if (continueReading_ == null) break missingId;
      // A root that is not a LinearLayout fails this cast with ClassCastException after all three
      // lookups have succeeded.
      return new EndFragBinding((LinearLayout) rootView, toolbar_, endList_, continueReading_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
