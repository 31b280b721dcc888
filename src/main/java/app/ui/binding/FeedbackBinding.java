/*
 * Binds a feedback screen in a CoordinatorLayout with an app bar, a toolbar and two action labels.
 * bind checks five children in order and stops at the first null, throwing a NullPointerException
 * with that ID's resource name. Otherwise it keeps the root, both action labels and the toolbar.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util.ViewFinder;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class FeedbackBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final TextView feedbackAction;

  public final TextView feedbackActionMine;

  public final Toolbar toolbar;

  public FeedbackBinding(CoordinatorLayout rootView, TextView feedbackAction,
      TextView feedbackActionMine, Toolbar toolbar) {
    this.rootView = rootView;
    this.feedbackAction = feedbackAction;
    this.feedbackActionMine = feedbackActionMine;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar is checked first, so a layout missing both the app bar and the toolbar reports
      // appbar_layout.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewFinder.find(id, rootView);
      if (appbarLayout == null) {
        break missingId;
      }

      // The check needs a FrameLayout with that ID under rootView.
      id = R.id.container;
      FrameLayout container = ViewFinder.find(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.feedback_action;
      TextView feedbackAction = ViewFinder.find(id, rootView);
      if (feedbackAction == null) {
        break missingId;
      }

      id = R.id.feedback_action_mine;
      TextView feedbackActionMine = ViewFinder.find(id, rootView);
      if (feedbackActionMine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root type throws ClassCastException even
      // after all five lookups succeed.
      return new FeedbackBinding((CoordinatorLayout) rootView, feedbackAction, feedbackActionMine,
          toolbar);
    }
    // id still holds the failing lookup's ID here, because each assignment comes right before its
    // own check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
