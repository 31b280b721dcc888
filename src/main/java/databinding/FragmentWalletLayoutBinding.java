/*
 * Binds fragment_wallet_layout to nine typed views under a LinearLayout root. inflate builds the
 * tree without attaching, attaches only when asked, and delegates to bind. bind checks each id in
 * declaration order and constructs the binding only after all nine are found; otherwise it throws,
 * naming the first id that failed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for the wallet page (layout fragment_wallet_layout) */
public final class FragmentWalletLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivWalletHelp;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvVouchers;

  @NonNull
  public final TextView tvUnlocks;

  @NonNull
  public final TextView btnTopUp;

  @NonNull
  public final LinearLayout llTopupHistory;

  @NonNull
  public final LinearLayout llVouchersHistory;

  @NonNull
  public final LinearLayout llMyUnlock;

  /**
   * The argument order must mirror the constructor call in bind. Four TextViews and three
   * LinearLayouts share types here, so a misplaced argument compiles and quietly wires, say,
   * tvVouchers to the balance view.
   */
  private FragmentWalletLayoutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivWalletHelp, @NonNull TextView tvBalance, @NonNull TextView tvVouchers, @NonNull TextView tvUnlocks, @NonNull TextView btnTopUp, @NonNull LinearLayout llTopupHistory, @NonNull LinearLayout llVouchersHistory, @NonNull LinearLayout llMyUnlock) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivWalletHelp = ivWalletHelp;
    this.tvBalance = tvBalance;
    this.tvVouchers = tvVouchers;
    this.tvUnlocks = tvUnlocks;
    this.btnTopUp = btnTopUp;
    this.llTopupHistory = llTopupHistory;
    this.llVouchersHistory = llVouchersHistory;
    this.llMyUnlock = llMyUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflate cannot derive layout parameters for the root from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the layout root, the view that bind casts and
    // searches.
    View root = inflater.inflate(R.layout.fragment_wallet_layout, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentWalletLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: with toolbar and iv_wallet_help present and tv_balance absent, the break happens on
    // the third lookup with id equal to R.id.tv_balance. The six later ids are never checked.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.iv_wallet_help;
      ImageView ivWalletHelp_ = ViewFinder.findChildView(id, rootView);
      if (ivWalletHelp_ == null) break missingId;
      id = R.id.tv_balance;
      TextView tvBalance_ = ViewFinder.findChildView(id, rootView);
      if (tvBalance_ == null) break missingId;
      id = R.id.tv_vouchers;
      TextView tvVouchers_ = ViewFinder.findChildView(id, rootView);
      if (tvVouchers_ == null) break missingId;
      id = R.id.tv_unlocks;
      TextView tvUnlocks_ = ViewFinder.findChildView(id, rootView);
      if (tvUnlocks_ == null) break missingId;
      id = R.id.btn_top_up;
      TextView btnTopUp_ = ViewFinder.findChildView(id, rootView);
      if (btnTopUp_ == null) break missingId;
      id = R.id.ll_topup_history;
      LinearLayout llTopupHistory_ = ViewFinder.findChildView(id, rootView);
      if (llTopupHistory_ == null) break missingId;
      id = R.id.ll_vouchers_history;
      LinearLayout llVouchersHistory_ = ViewFinder.findChildView(id, rootView);
      if (llVouchersHistory_ == null) break missingId;
      id = R.id.ll_my_unlock;
      LinearLayout llMyUnlock_ = ViewFinder.findChildView(id, rootView);
      if (llMyUnlock_ == null) break missingId;
      return new FragmentWalletLayoutBinding((LinearLayout) rootView, toolbar_, ivWalletHelp_, tvBalance_, tvVouchers_, tvUnlocks_, btnTopUp_, llTopupHistory_, llVouchersHistory_, llMyUnlock_);
    }
    // Only the break path reaches here; the success path returns from inside the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
