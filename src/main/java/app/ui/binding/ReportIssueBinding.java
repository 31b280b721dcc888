/*
 * Binds the issue-report layout under a NestedScrollView root. It exposes the character-count
 * text, the submit and close controls, the content editor, the selection label and the type
 * RadioGroup. bind checks fourteen ids in sequence and keeps six. The count maximum, the title and
 * the six individual type buttons must exist but are dropped after the check. As in the other
 * bindings, id is set before each lookup so the first null names the missing view in the
 * exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.tibok.app.R;

@SuppressWarnings("all")
public final class ReportIssueBinding implements ViewBinding {

  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final TextView editCount;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final ImageView reportClose;

  @NonNull
  public final EditText reportContent;

  @NonNull
  public final TextView reportSelection;

  /**
   * Holds the group only; the individual type buttons checked in bind are not kept as fields.
   */
  @NonNull
  public final RadioGroup reportType;

  /**
   * Fields are assigned as given, without validation.
   */
  public ReportIssueBinding(@NonNull NestedScrollView root, @NonNull TextView editCount,
      @NonNull TextView reportButton, @NonNull ImageView reportClose,
      @NonNull EditText reportContent, @NonNull TextView reportSelection,
      @NonNull RadioGroup reportType) {
    this.root = root;
    this.editCount = editCount;
    this.reportButton = reportButton;
    this.reportClose = reportClose;
    this.reportContent = reportContent;
    this.reportSelection = reportSelection;
    this.reportType = reportType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ReportIssueBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; it is read after the labelled block to name a missing view.
    int id;
    missingId: {
      id = R.id.edit_count;
      TextView editCount = ViewFinder.find(R.id.edit_count, rootView);
      if (editCount == null) {
        break missingId;
      }

      // Only checked for presence: the maximum-count view is not stored.
      id = R.id.edit_count_max;
      TextView editCountMax = ViewFinder.find(R.id.edit_count_max, rootView);
      if (editCountMax == null) {
        break missingId;
      }

      id = R.id.report_issue_button;
      TextView reportButton = ViewFinder.find(R.id.report_issue_button, rootView);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.report_issue_close;
      ImageView reportClose = ViewFinder.find(R.id.report_issue_close, rootView);
      if (reportClose == null) {
        break missingId;
      }

      id = R.id.report_issue_content;
      EditText reportContent = ViewFinder.find(R.id.report_issue_content, rootView);
      if (reportContent == null) {
        break missingId;
      }

      id = R.id.report_issue_selection;
      TextView reportSelection = ViewFinder.find(R.id.report_issue_selection, rootView);
      if (reportSelection == null) {
        break missingId;
      }

      id = R.id.report_issue_title;
      TextView reportTitle = ViewFinder.find(R.id.report_issue_title, rootView);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.report_issue_type;
      RadioGroup reportType = ViewFinder.find(R.id.report_issue_type, rootView);
      if (reportType == null) {
        break missingId;
      }

      // Each of the six type buttons must be present, or binding fails naming the first one
      // missing; none of them is passed to the constructor.
      id = R.id.report_issue_type_1;
      MaterialRadioButton reportType1 = ViewFinder.find(R.id.report_issue_type_1, rootView);
      if (reportType1 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_2;
      MaterialRadioButton reportType2 = ViewFinder.find(R.id.report_issue_type_2, rootView);
      if (reportType2 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_3;
      MaterialRadioButton reportType3 = ViewFinder.find(R.id.report_issue_type_3, rootView);
      if (reportType3 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_4;
      MaterialRadioButton reportType4 = ViewFinder.find(R.id.report_issue_type_4, rootView);
      if (reportType4 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_5;
      MaterialRadioButton reportType5 = ViewFinder.find(R.id.report_issue_type_5, rootView);
      if (reportType5 == null) {
        break missingId;
      }

      id = R.id.report_issue_type_6;
      MaterialRadioButton reportType6 = ViewFinder.find(R.id.report_issue_type_6, rootView);
      if (reportType6 == null) {
        break missingId;
      }

      // rootView must be a NestedScrollView or this cast throws ClassCastException.
      return new ReportIssueBinding((NestedScrollView) rootView, editCount, reportButton,
          reportClose, reportContent, reportSelection, reportType);
    }
    // Example: if report_issue_type_4 is absent after types 1 to 3 were found, id holds
    // R.id.report_issue_type_4 and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
