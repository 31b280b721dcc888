/*
 * Binds a rule dialog with a LinearLayout root, a background container, a title, a description and
 * a close icon. bind looks up the four children in order and throws a NullPointerException naming
 * the first one missing. All four children are stored in fields, so there is no lookup whose
 * result is discarded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class RuleDialogBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout bgRule;

  public final TextView ruleDesc;

  public final TextView ruleTitle;

  public final AppCompatImageView rulesClose;

  public RuleDialogBinding(LinearLayout rootView, LinearLayout bgRule,
      TextView ruleDesc, TextView ruleTitle,
      AppCompatImageView rulesClose) {
    this.rootView = rootView;
    this.bgRule = bgRule;
    this.ruleDesc = ruleDesc;
    this.ruleTitle = ruleTitle;
    this.rulesClose = rulesClose;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RuleDialogBinding bind(@NonNull View rootView) {
      // id follows each lookup, so when a break reaches the throw, the message names the absent
      // view.
      int id;
      missingId: {
          id = R.id.bg_rule;
          LinearLayout bgRule = ViewFinder.findView(R.id.bg_rule, rootView);
          if (bgRule == null) {
              break missingId;
          }

          id = R.id.rule_desc;
          TextView ruleDesc = ViewFinder.findView(R.id.rule_desc, rootView);
          if (ruleDesc == null) {
              break missingId;
          }

          id = R.id.rule_title;
          TextView ruleTitle = ViewFinder.findView(R.id.rule_title, rootView);
          if (ruleTitle == null) {
              break missingId;
          }

          id = R.id.rules_close;
          AppCompatImageView rulesClose = ViewFinder.findView(R.id.rules_close, rootView);
          // Inverted final check: success returns inside the block, and a null falls through to
          // the throw.
          if (rulesClose != null) {
              // The root is cast to LinearLayout, so the layout must have that root type.
              return new RuleDialogBinding((LinearLayout) rootView, bgRule, ruleDesc, ruleTitle,
                      rulesClose);
          }
      }
      // getResourceName turns the int id into a readable resource name for the message.
      String missingId =
              rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
