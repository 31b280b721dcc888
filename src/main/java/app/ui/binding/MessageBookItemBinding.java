/*
 * Binds a message item that carries a book card. bind() looks up thirteen child ids under the
 * given root in a fixed order. If all are found, it casts the root to ConstraintLayout and passes
 * eleven of the views plus the root to the constructor. Two lookups, item_book_info and
 * item_message_book_cv, must succeed, but their views are not stored, so the layout still has to
 * contain them. The first id that cannot be found stops the sequence and is reported by name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.FolderTextView;
import app.util.ViewFinder;

import com.tibok.app.R;

import group.deny.app.widgets.CustomDrawableTextView;

public final class MessageBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionMore;

  @NonNull
  public final CustomDrawableTextView bookScore;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FolderTextView itemDesc;

  @NonNull
  public final AppCompatTextView itemHint;

  @NonNull
  public final FolderTextView itemTitle;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final CustomDrawableTextView totalPv;

  /**
   * Takes the views in the same order bind() finds them, minus the two that are only checked;
   * changing the parameter order means changing the call in bind() to match.
   */
  public MessageBookItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionMore,
      @NonNull CustomDrawableTextView bookScore, @NonNull ConstraintLayout contentLayout,
      @NonNull FolderTextView itemDesc, @NonNull AppCompatTextView itemHint,
      @NonNull FolderTextView itemTitle, @NonNull ImageView bookCover, @NonNull TextView bookTitle,
      @NonNull TextView createTime, @NonNull TextView moreText,
      @NonNull CustomDrawableTextView totalPv) {
    this.rootView = rootView;
    this.actionMore = actionMore;
    this.bookScore = bookScore;
    this.contentLayout = contentLayout;
    this.itemDesc = itemDesc;
    this.itemHint = itemHint;
    this.itemTitle = itemTitle;
    this.bookCover = bookCover;
    this.bookTitle = bookTitle;
    this.createTime = createTime;
    this.moreText = moreText;
    this.totalPv = totalPv;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup, so when a break happens id still holds the id just tried.
   * For example, if action_more and book_score are found but cl_content is not, id equals
   * R.id.cl_content at the break and the message names that resource. Each cast assumes the
   * matching widget type in the layout; a different type throws ClassCastException rather than
   * this NullPointerException.
   */
  @NonNull
  public static MessageBookItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_more;
      ImageView actionMore = (ImageView) ViewFinder.find(R.id.action_more, rootView);
      if (actionMore == null) {
        break missingId;
      }

      id = R.id.book_score;
      CustomDrawableTextView bookScore = (CustomDrawableTextView) ViewFinder.find(R.id.book_score, rootView);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(R.id.cl_content, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      // Only checked for presence; the ConstraintLayout found here is not kept in the binding.
      id = R.id.item_book_info;
      ConstraintLayout itemBookInfo = (ConstraintLayout) ViewFinder.find(R.id.item_book_info, rootView);
      if (itemBookInfo == null) {
        break missingId;
      }

      // Also only checked for presence; the CardView is not passed to the constructor.
      id = R.id.item_message_book_cv;
      CardView itemMessageBookCv = (CardView) ViewFinder.find(R.id.item_message_book_cv, rootView);
      if (itemMessageBookCv == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      FolderTextView itemDesc = (FolderTextView) ViewFinder.find(R.id.item_message_desc, rootView);
      if (itemDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatTextView itemHint = (AppCompatTextView) ViewFinder.find(R.id.item_message_hint, rootView);
      if (itemHint == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      FolderTextView itemTitle = (FolderTextView) ViewFinder.find(R.id.item_message_title, rootView);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.message_book_cover;
      ImageView bookCover = (ImageView) ViewFinder.find(R.id.message_book_cover, rootView);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.message_book_title;
      TextView bookTitle = (TextView) ViewFinder.find(R.id.message_book_title, rootView);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.message_create_time;
      TextView createTime = (TextView) ViewFinder.find(R.id.message_create_time, rootView);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.message_more;
      TextView moreText = (TextView) ViewFinder.find(R.id.message_more, rootView);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      CustomDrawableTextView totalPv = (CustomDrawableTextView) ViewFinder.find(R.id.tv_total_pv, rootView);
      if (totalPv == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another type raises
      // ClassCastException only once all children exist.
      return new MessageBookItemBinding((ConstraintLayout) rootView, actionMore, bookScore,
          contentLayout, itemDesc, itemHint, itemTitle, bookCover, bookTitle, createTime, moreText,
          totalPv);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
