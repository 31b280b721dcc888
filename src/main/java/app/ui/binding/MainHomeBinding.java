/*
 * Binds a home screen whose CoordinatorLayout root holds a fragment container and a navigation
 * view, keeping only the navigation view and throwing a NullPointerException that names whichever
 * of the two IDs is missing first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.bottomnavigation.LottieBottomNav;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class MainHomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LottieBottomNav bottomNav;

  public MainHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull LottieBottomNav bottomNav) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_home_container;
      // The fragment container must exist for bind to succeed, though no field keeps it; code that
      // needs it has to find it again under getRoot.
      FragmentContainerView mainHomeContainer = (FragmentContainerView) ViewFinder.findChildViewById(R.id.main_home_container, rootView);
      if (mainHomeContainer != null) {
        id = R.id.main_home_navigation;
        LottieBottomNav mainHomeNavigation = (LottieBottomNav) ViewFinder.findChildViewById(R.id.main_home_navigation, rootView);
        if (mainHomeNavigation != null) {
          // main_home_navigation is stored as bottomNav, and the root cast assumes a
          // CoordinatorLayout.
          return new MainHomeBinding((CoordinatorLayout) rootView, mainHomeNavigation);
        }
      }
      break missingId;
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
