/*
 * Binds a message list item layout by looking up eleven ids under a ConstraintLayout root. Ten of
 * the found views become fields alongside the root: the action icon, content container, title and
 * description text, hint, image, timestamp, creation time, top container and show-more label. The
 * lookups run in a fixed order inside a labelled block, and the first null breaks out. The last id
 * assigned is then turned into a resource name for the exception. The item_message_line view is
 * only checked for presence.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.FolderTextView;
import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

@SuppressWarnings("all")
public final class MessageItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView actionMore;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final FolderTextView messageDesc;

  @NonNull
  public final AppCompatTextView messageHint;

  @NonNull
  public final ShapeableImageView messageImg;

  @NonNull
  public final AppCompatTextView messageTimeStamp;

  @NonNull
  public final FolderTextView messageTitle;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ConstraintLayout top;

  @NonNull
  public final TextView showMore;

  /**
   * The constructor accepts its arguments as given; only bind checks that each view was found.
   */
  public MessageItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView actionMore,
      @NonNull ConstraintLayout content, @NonNull FolderTextView messageDesc,
      @NonNull AppCompatTextView messageHint, @NonNull ShapeableImageView messageImg,
      @NonNull AppCompatTextView messageTimeStamp, @NonNull FolderTextView messageTitle,
      @NonNull TextView createTime, @NonNull ConstraintLayout top, @NonNull TextView showMore) {
    this.root = root;
    this.actionMore = actionMore;
    this.content = content;
    this.messageDesc = messageDesc;
    this.messageHint = messageHint;
    this.messageImg = messageImg;
    this.messageTimeStamp = messageTimeStamp;
    this.messageTitle = messageTitle;
    this.createTime = createTime;
    this.top = top;
    this.showMore = showMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    // Records which id is being resolved so that a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.action_more;
      ImageView actionMore = ViewFinder.find(R.id.action_more, rootView);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout content = ViewFinder.find(R.id.cl_content, rootView);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      FolderTextView messageDesc = ViewFinder.find(R.id.item_message_desc, rootView);
      if (messageDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView messageHint = ViewFinder.find(R.id.item_message_hint, rootView);
      if (messageHint == null) {
        break missingId;
      }

      id = R.id.item_message_img;
      ShapeableImageView messageImg = ViewFinder.find(R.id.item_message_img, rootView);
      if (messageImg == null) {
        break missingId;
      }

      // Typed as plain View because only its presence matters. It is neither stored nor passed to
      // the constructor, but its absence still aborts binding.
      id = R.id.item_message_line;
      View itemMessageLine = ViewFinder.find(R.id.item_message_line, rootView);
      if (itemMessageLine == null) {
        break missingId;
      }

      id = R.id.item_message_time_stamp;
      AppCompatTextView messageTimeStamp = ViewFinder.find(R.id.item_message_time_stamp, rootView);
      if (messageTimeStamp == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      FolderTextView messageTitle = ViewFinder.find(R.id.item_message_title, rootView);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.message_create_time;
      TextView createTime = ViewFinder.find(R.id.message_create_time, rootView);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.message_top;
      ConstraintLayout top = ViewFinder.find(R.id.message_top, rootView);
      if (top == null) {
        break missingId;
      }

      id = R.id.show_more;
      TextView showMore = ViewFinder.find(R.id.show_more, rootView);
      if (showMore == null) {
        break missingId;
      }

      // Reached once all eleven lookups returned non-null; rootView must be a ConstraintLayout for
      // the cast to succeed.
      return new MessageItemBinding((ConstraintLayout) rootView, actionMore, content, messageDesc,
          messageHint, messageImg, messageTimeStamp, messageTitle, createTime, top, showMore);
    }
    // Example: if message_top is missing, id equals R.id.message_top when the break happens, and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
