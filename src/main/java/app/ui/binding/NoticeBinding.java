/*
 * Binds a notice prompt made of a checkbox and two buttons. bind checks six children in order and
 * throws a NullPointerException with the resource name of the first missing one. Only the checkbox
 * and the left and right buttons are kept, along with the root. The content text, background image
 * and title must be present, but they are dropped after the check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class NoticeBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final CheckBox noticeCheck;

  public final TextView noticeTipsLeftButton;

  public final TextView noticeTipsRightButton;

  public NoticeBinding(ConstraintLayout rootView, CheckBox noticeCheck,
      TextView noticeTipsLeftButton, TextView noticeTipsRightButton) {
    this.rootView = rootView;
    this.noticeCheck = noticeCheck;
    this.noticeTipsLeftButton = noticeTipsLeftButton;
    this.noticeTipsRightButton = noticeTipsRightButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeBinding bind(@NonNull View rootView) {
      // id is reassigned before each lookup, so the exception below always names the last view
      // attempted, which is the first one missing.
      int id;
      missingId: {
          id = R.id.notice_check;
          CheckBox noticeCheck = ViewFinder.findView(R.id.notice_check, rootView);
          if (noticeCheck == null) {
              break missingId;
          }

          id = R.id.notice_content;
          // Required for binding but not stored; it is discarded once the null check passes.
          TextView noticeContent = ViewFinder.findView(R.id.notice_content, rootView);
          if (noticeContent == null) {
              break missingId;
          }

          id = R.id.notice_tips_bg;
          // The background image must be present for bind to succeed, even though no field keeps
          // it.
          AppCompatImageView noticeTipsBg = ViewFinder.findView(R.id.notice_tips_bg, rootView);
          if (noticeTipsBg == null) {
              break missingId;
          }

          id = R.id.notice_tips_left_btn;
          // Stored as noticeTipsLeftButton; the local name follows the layout id.
          TextView noticeTipsLeftBtn = ViewFinder.findView(R.id.notice_tips_left_btn, rootView);
          if (noticeTipsLeftBtn == null) {
              break missingId;
          }

          id = R.id.notice_tips_right_btn;
          TextView noticeTipsRightBtn = ViewFinder.findView(R.id.notice_tips_right_btn, rootView);
          if (noticeTipsRightBtn == null) {
              break missingId;
          }

          id = R.id.notice_title;
          TextView noticeTitle = ViewFinder.findView(R.id.notice_title, rootView);
          // Reaching here means the first five lookups passed; a missing title still exits through
          // the throw below, not the return.
          if (noticeTitle != null) {
              // The cast assumes the root is a ConstraintLayout and runs only after all six
              // lookups succeeded.
              return new NoticeBinding((ConstraintLayout) rootView, noticeCheck,
                      noticeTipsLeftBtn, noticeTipsRightBtn);
          }
      }
      // Resolves the id to its full resource name so the message identifies the missing view by
      // name.
      String missingId =
              rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
