/*
 * Wraps an inflated account-linking layout whose root is a CoordinatorLayout and exposes its child
 * views as final fields. The static bind method walks the tree in a fixed order and stops at the
 * first lookup that returns null, throwing with that view's resource name. Only when every lookup
 * succeeds does bind call the constructor, so an instance built by bind holds a non-null view in
 * every field. getRoot hands back the same root object that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class AccountLinkBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView appleName;

  @NonNull
  public final SwitchCompat appleSwitch;

  @NonNull
  public final FrameLayout bindEmail;

  @NonNull
  public final TextView emailName;

  @NonNull
  public final FrameLayout emailResetPassword;

  @NonNull
  public final TextView facebookName;

  @NonNull
  public final SwitchCompat facebookSwitch;

  @NonNull
  public final TextView googleName;

  @NonNull
  public final SwitchCompat googleSwitch;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final SwitchCompat lineSwitch;

  @NonNull
  public final ConstraintLayout linkToApple;

  @NonNull
  public final ConstraintLayout linkToFacebook;

  @NonNull
  public final ConstraintLayout linkToGoogle;

  @NonNull
  public final ConstraintLayout linkToLine;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view as given, with no checks; bind is the path that ensures the arguments were
   * actually found. Several parameters share a type, so swapping, for example, googleSwitch and
   * lineSwitch would still compile but would wire the wrong views.
   */
  public AccountLinkBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appleName,
      @NonNull SwitchCompat appleSwitch, @NonNull FrameLayout bindEmail,
      @NonNull TextView emailName, @NonNull FrameLayout emailResetPassword,
      @NonNull TextView facebookName, @NonNull SwitchCompat facebookSwitch,
      @NonNull TextView googleName, @NonNull SwitchCompat googleSwitch, @NonNull TextView lineName,
      @NonNull SwitchCompat lineSwitch, @NonNull ConstraintLayout linkToApple,
      @NonNull ConstraintLayout linkToFacebook, @NonNull ConstraintLayout linkToGoogle,
      @NonNull ConstraintLayout linkToLine, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appleName = appleName;
    this.appleSwitch = appleSwitch;
    this.bindEmail = bindEmail;
    this.emailName = emailName;
    this.emailResetPassword = emailResetPassword;
    this.facebookName = facebookName;
    this.facebookSwitch = facebookSwitch;
    this.googleName = googleName;
    this.googleSwitch = googleSwitch;
    this.lineName = lineName;
    this.lineSwitch = lineSwitch;
    this.linkToApple = linkToApple;
    this.linkToFacebook = linkToFacebook;
    this.linkToGoogle = linkToGoogle;
    this.linkToLine = linkToLine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the stored root typed as View, as the ViewBinding interface requires; it is the same
    // object passed to bind.
    return rootView;
  }

  @NonNull
  public static AccountLinkBinding bind(@NonNull View rootView) {
    // id is rewritten before each lookup, so when a break leaves the block it still holds the id
    // of the view that was not found, and the throw below reads it.
    int id;
    // Labeled block: any break missingId skips the return and falls through to the throw. Java
    // keeps labels apart from variables, so the String local of the same name declared after the
    // block does not clash with this label.
    missingId: {
      id = R.id.apple_name;
      // A null return from ViewFinder.find counts as missing. If a view is present but of another
      // type, the cast throws ClassCastException instead of the missing-view error.
      TextView appleName = (TextView) ViewFinder.find(R.id.apple_name, rootView);
      if (appleName == null) {
        break missingId;
      }

      id = R.id.apple_switch;
      SwitchCompat appleSwitch = (SwitchCompat) ViewFinder.find(R.id.apple_switch, rootView);
      if (appleSwitch == null) {
        break missingId;
      }

      id = R.id.apple_title;
      // The title views must be present for bind to succeed, even though the constructor takes no
      // parameter for them.
      TextView appleTitle = (TextView) ViewFinder.find(R.id.apple_title, rootView);
      if (appleTitle == null) {
        break missingId;
      }

      id = R.id.bind_email;
      FrameLayout bindEmail = (FrameLayout) ViewFinder.find(R.id.bind_email, rootView);
      if (bindEmail == null) {
        break missingId;
      }

      id = R.id.email_name;
      TextView emailName = (TextView) ViewFinder.find(R.id.email_name, rootView);
      if (emailName == null) {
        break missingId;
      }

      id = R.id.email_reset_password;
      FrameLayout emailResetPassword = (FrameLayout) ViewFinder.find(R.id.email_reset_password, rootView);
      if (emailResetPassword == null) {
        break missingId;
      }

      id = R.id.facebook_name;
      TextView facebookName = (TextView) ViewFinder.find(R.id.facebook_name, rootView);
      if (facebookName == null) {
        break missingId;
      }

      id = R.id.facebook_switch;
      SwitchCompat facebookSwitch = (SwitchCompat) ViewFinder.find(R.id.facebook_switch, rootView);
      if (facebookSwitch == null) {
        break missingId;
      }

      id = R.id.facebook_title;
      TextView facebookTitle = (TextView) ViewFinder.find(R.id.facebook_title, rootView);
      if (facebookTitle == null) {
        break missingId;
      }

      id = R.id.google_name;
      TextView googleName = (TextView) ViewFinder.find(R.id.google_name, rootView);
      if (googleName == null) {
        break missingId;
      }

      id = R.id.google_switch;
      SwitchCompat googleSwitch = (SwitchCompat) ViewFinder.find(R.id.google_switch, rootView);
      if (googleSwitch == null) {
        break missingId;
      }

      id = R.id.google_title;
      TextView googleTitle = (TextView) ViewFinder.find(R.id.google_title, rootView);
      if (googleTitle == null) {
        break missingId;
      }

      id = R.id.line_name;
      TextView lineName = (TextView) ViewFinder.find(R.id.line_name, rootView);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_switch;
      SwitchCompat lineSwitch = (SwitchCompat) ViewFinder.find(R.id.line_switch, rootView);
      if (lineSwitch == null) {
        break missingId;
      }

      id = R.id.line_title;
      TextView lineTitle = (TextView) ViewFinder.find(R.id.line_title, rootView);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.link_to_apple;
      ConstraintLayout linkToApple = (ConstraintLayout) ViewFinder.find(R.id.link_to_apple, rootView);
      if (linkToApple == null) {
        break missingId;
      }

      id = R.id.link_to_facebook;
      ConstraintLayout linkToFacebook = (ConstraintLayout) ViewFinder.find(R.id.link_to_facebook, rootView);
      if (linkToFacebook == null) {
        break missingId;
      }

      id = R.id.link_to_google;
      ConstraintLayout linkToGoogle = (ConstraintLayout) ViewFinder.find(R.id.link_to_google, rootView);
      if (linkToGoogle == null) {
        break missingId;
      }

      id = R.id.link_to_line;
      ConstraintLayout linkToLine = (ConstraintLayout) ViewFinder.find(R.id.link_to_line, rootView);
      if (linkToLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // This id constant comes from another package's R class rather than the app's own. The view
      // still has to be found, and it has to be an AppBarLayout.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewFinder.find(com.appsflyer.R.id.topPanel, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root is cast to CoordinatorLayout here, so a
      // root of another type throws ClassCastException only after every child has been found.
      return new AccountLinkBinding((CoordinatorLayout) rootView, appleName, appleSwitch, bindEmail,
          emailName, emailResetPassword, facebookName, facebookSwitch, googleName, googleSwitch,
          lineName, lineSwitch, linkToApple, linkToFacebook, linkToGoogle, linkToLine, toolbar);
    }
    // getResourceName turns the failing id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException. If several views are
    // absent, only the first in lookup order is named, because the walk stops at the first break.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
