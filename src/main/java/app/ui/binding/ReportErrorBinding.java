/*
 * Binds an error-report form under a ConstraintLayout root: a close icon, a count text, an input
 * field, a submit text, a checkbox and a screenshot image. bind searches eight ids in a fixed
 * order, stops at the first absent one and throws with its resource name. The report_input
 * container and the title view must exist but are not kept in fields. On success it returns the
 * binding with the root cast to ConstraintLayout and the six stored children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class ReportErrorBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView reportClose;

  @NonNull
  public final TextView reportErrorEditCount;

  @NonNull
  public final AppCompatEditText reportErrorEditInput;

  @NonNull
  public final TextView submit;

  @NonNull
  public final CheckBox webReportErrorCb;

  @NonNull
  public final ImageView webReportScreenshot;

  /**
   * Takes the six children in the same order as the fields are declared; nothing is validated
   * here, so only bind ensures they come from one layout.
   */
  public ReportErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView reportClose,
      @NonNull TextView reportErrorEditCount,
      @NonNull AppCompatEditText reportErrorEditInput, @NonNull TextView submit,
      @NonNull CheckBox webReportErrorCb, @NonNull ImageView webReportScreenshot) {
    this.rootView = rootView;
    this.reportClose = reportClose;
    this.reportErrorEditCount = reportErrorEditCount;
    this.reportErrorEditInput = reportErrorEditInput;
    this.submit = submit;
    this.webReportErrorCb = webReportErrorCb;
    this.webReportScreenshot = webReportScreenshot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_close;
      ImageView reportClose = ViewFinder.findView(R.id.report_close, rootView);
      if (reportClose == null) {
        break missingId;
      }

      id = R.id.report_error_edit_count;
      TextView reportErrorEditCount = ViewFinder.findView(R.id.report_error_edit_count, rootView);
      if (reportErrorEditCount == null) {
        break missingId;
      }

      id = R.id.report_error_edit_input;
      AppCompatEditText reportErrorEditInput = ViewFinder.findView(R.id.report_error_edit_input, rootView);
      if (reportErrorEditInput == null) {
        break missingId;
      }

      // The container is required even though only its presence is used; removing it from the
      // layout makes every bind call throw here.
      id = R.id.report_input;
      ConstraintLayout reportInput = ViewFinder.findView(R.id.report_input, rootView);
      if (reportInput == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewFinder.findView(R.id.submit, rootView);
      if (submit == null) {
        break missingId;
      }

      // The title id is taken from another package's generated R class rather than the app's own,
      // so the layout's title view must carry that exact id for the lookup to match.
      id = com.appsflyer.R.id.title;
      TextView title = ViewFinder.findView(com.appsflyer.R.id.title, rootView);
      if (title == null) {
        break missingId;
      }

      id = R.id.web_report_error_cb;
      CheckBox webReportErrorCb = ViewFinder.findView(R.id.web_report_error_cb, rootView);
      if (webReportErrorCb == null) {
        break missingId;
      }

      id = R.id.web_report_screenshot;
      ImageView webReportScreenshot = ViewFinder.findView(R.id.web_report_screenshot, rootView);
      if (webReportScreenshot == null) {
        break missingId;
      }

      return new ReportErrorBinding((ConstraintLayout) rootView, reportClose, reportErrorEditCount,
          reportErrorEditInput, submit, webReportErrorCb, webReportScreenshot);
    }
    // For example, if report_input is missing, id was last set to R.id.report_input, so the
    // message names report_input and the remaining four ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
