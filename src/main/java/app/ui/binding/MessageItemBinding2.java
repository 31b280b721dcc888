/*
 * Binds a simpler message item. bind() looks up seven child ids under the root in order and stops
 * at the first one missing. Otherwise it casts the root to ConstraintLayout and keeps all seven
 * views alongside it. Unlike MessageBookItemBinding, the description and title here are plain
 * TextViews, and the more area is a ConstraintLayout found by message_view_more rather than a
 * TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class MessageItemBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionMore;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final AppCompatTextView itemHint;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ConstraintLayout viewMoreLayout;

  public MessageItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView actionMore,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView itemDesc,
      @NonNull AppCompatTextView itemHint, @NonNull TextView itemTitle,
      @NonNull TextView createTime, @NonNull ConstraintLayout viewMoreLayout) {
    this.rootView = rootView;
    this.actionMore = actionMore;
    this.contentLayout = contentLayout;
    this.itemDesc = itemDesc;
    this.itemHint = itemHint;
    this.itemTitle = itemTitle;
    this.createTime = createTime;
    this.viewMoreLayout = viewMoreLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * id is set to each lookup just before it runs, so on a break it names that lookup. For example,
   * a missing message_create_time after six earlier successes reports that name. Each cast assumes
   * the layout's widget type; a mismatch throws ClassCastException instead.
   */
  @NonNull
  public static MessageItemBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_more;
      ImageView actionMore = (ImageView) ViewFinder.find(R.id.action_more, rootView);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(R.id.cl_content, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      TextView itemDesc = (TextView) ViewFinder.find(R.id.item_message_desc, rootView);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView itemHint = (AppCompatTextView) ViewFinder.find(R.id.item_message_hint, rootView);
      if (itemHint == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      TextView itemTitle = (TextView) ViewFinder.find(R.id.item_message_title, rootView);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.message_create_time;
      TextView createTime = (TextView) ViewFinder.find(R.id.message_create_time, rootView);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.message_view_more;
      ConstraintLayout viewMoreLayout = (ConstraintLayout) ViewFinder.find(R.id.message_view_more, rootView);
      if (viewMoreLayout == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point; the root is cast last, so its type is
      // checked only after the children.
      return new MessageItemBinding2((ConstraintLayout) rootView, actionMore, contentLayout,
          itemDesc, itemHint, itemTitle, createTime, viewMoreLayout);
    }
    // getResourceName converts the numeric id into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
