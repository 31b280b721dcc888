/*
 * Binds a splash layout under a ConstraintLayout root. The root holds a splash_active image, a
 * logo row with an image and a text, a splash_active_view container, and a countdown group with a
 * number label. bind looks up seven ids in order and stores six; splash_active_logo is only
 * checked. The first missing id stops binding with an exception naming it, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class SplashScreen implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView splashActive;

    @NonNull
    public final AppCompatImageView splashActiveLogoIv;

    @NonNull
    public final AppCompatTextView splashActiveLogoTv;

    @NonNull
    public final ConstraintLayout splashActiveView;

    @NonNull
    public final LinearLayoutCompat splashCountdown;

    @NonNull
    public final AppCompatTextView splashCountdownNum;

    public SplashScreen(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView splashActive,
            @NonNull AppCompatImageView splashActiveLogoIv,
            @NonNull AppCompatTextView splashActiveLogoTv,
            @NonNull ConstraintLayout splashActiveView,
            @NonNull LinearLayoutCompat splashCountdown,
            @NonNull AppCompatTextView splashCountdownNum) {
        this.rootView = rootView;
        this.splashActive = splashActive;
        this.splashActiveLogoIv = splashActiveLogoIv;
        this.splashActiveLogoTv = splashActiveLogoTv;
        this.splashActiveView = splashActiveView;
        this.splashCountdown = splashCountdown;
        this.splashCountdownNum = splashCountdownNum;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashScreen bind(@NonNull View rootView) {
        int id;
        // Every lookup that comes back null breaks here with id set to it. The message after the
        // block then reports that view's resource name.
        missingId: {
            id = R.id.splash_active;
            AppCompatImageView splashActive = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (splashActive == null) {
                break missingId;
            }

            // This view must be found for binding to succeed, yet the instance keeps only
            // splash_active_logo_iv and splash_active_logo_tv, not splash_active_logo.
            id = R.id.splash_active_logo;
            LinearLayoutCompat splashActiveLogo = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (splashActiveLogo == null) {
                break missingId;
            }

            id = R.id.splash_active_logo_iv;
            AppCompatImageView splashActiveLogoIv = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (splashActiveLogoIv == null) {
                break missingId;
            }

            id = R.id.splash_active_logo_tv;
            AppCompatTextView splashActiveLogoTv = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (splashActiveLogoTv == null) {
                break missingId;
            }

            id = R.id.splash_active_view;
            ConstraintLayout splashActiveView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (splashActiveView == null) {
                break missingId;
            }

            // splash_countdown and splash_countdown_num are looked up and stored as two separate
            // fields.
            id = R.id.splash_countdown;
            LinearLayoutCompat splashCountdown = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (splashCountdown == null) {
                break missingId;
            }

            id = R.id.splash_countdown_num;
            AppCompatTextView splashCountdownNum = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (splashCountdownNum == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a ConstraintLayout fails with
            // ClassCastException only after all seven lookups succeed.
            return new SplashScreen((ConstraintLayout) rootView, splashActive, splashActiveLogoIv,
                    splashActiveLogoTv, splashActiveView, splashCountdown, splashCountdownNum);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
