/*
 * Binds a settings screen under a CoordinatorLayout root. The root holds account, notification,
 * cache, update-check and about rows, an ad_id TextView, a progress bar, a toolbar and a divider.
 * bind walks fourteen ids in a fixed order and stores eleven. setting_notify_right,
 * setting_notify_title and topPanel are only checked for presence. layout is the root itself. The
 * first missing id is thrown; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class SettingsScreen implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Same object as rootView: bind casts the root again for it rather than looking up a child.
     */
    @NonNull
    public final CoordinatorLayout layout;

    @NonNull
    public final FrameLayout accountSettings;

    @NonNull
    public final TextView adId;

    @NonNull
    public final TextView notifyTurn;

    @NonNull
    public final ConstraintLayout notifyView;

    @NonNull
    public final TextView settingsAbout;

    @NonNull
    public final TextView settingsCacheSize;

    @NonNull
    public final FrameLayout settingsCheckUpdate;

    @NonNull
    public final ProgressBar settingsCheckUpdateProgress;

    @NonNull
    public final FrameLayout settingsClearCache;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View topDivider;

    /**
     * The constructor's order differs from the field order: layout comes sixth, after notifyView.
     * Arguments must follow this list, not the field declarations.
     */
    public SettingsScreen(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout accountSettings, @NonNull TextView adId,
            @NonNull TextView notifyTurn, @NonNull ConstraintLayout notifyView,
            @NonNull CoordinatorLayout layout, @NonNull TextView settingsAbout,
            @NonNull TextView settingsCacheSize, @NonNull FrameLayout settingsCheckUpdate,
            @NonNull ProgressBar settingsCheckUpdateProgress,
            @NonNull FrameLayout settingsClearCache, @NonNull Toolbar toolbar,
            @NonNull View topDivider) {
        this.rootView = rootView;
        this.layout = layout;
        this.accountSettings = accountSettings;
        this.adId = adId;
        this.notifyTurn = notifyTurn;
        this.notifyView = notifyView;
        this.settingsAbout = settingsAbout;
        this.settingsCacheSize = settingsCacheSize;
        this.settingsCheckUpdate = settingsCheckUpdate;
        this.settingsCheckUpdateProgress = settingsCheckUpdateProgress;
        this.settingsClearCache = settingsClearCache;
        this.toolbar = toolbar;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsScreen bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks with id still set to that view, which the exception after the block
        // names.
        missingId: {
            id = R.id.account_settings;
            FrameLayout accountSettings = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (accountSettings == null) {
                break missingId;
            }

            id = R.id.ad_id;
            TextView adId = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (adId == null) {
                break missingId;
            }

            // setting_notify_right and setting_notify_title must exist for binding to succeed.
            // Only setting_notify_turn and setting_notify_view are stored, as notifyTurn and
            // notifyView.
            id = R.id.setting_notify_right;
            ImageView settingNotifyRight = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (settingNotifyRight == null) {
                break missingId;
            }

            id = R.id.setting_notify_title;
            TextView settingNotifyTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (settingNotifyTitle == null) {
                break missingId;
            }

            id = R.id.setting_notify_turn;
            TextView notifyTurn = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (notifyTurn == null) {
                break missingId;
            }

            id = R.id.setting_notify_view;
            ConstraintLayout notifyView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (notifyView == null) {
                break missingId;
            }

            // This cast sits between lookups. A root of the wrong type throws ClassCastException
            // only after the first six views were found, and a missing earlier view is reported
            // first.
            CoordinatorLayout layout = (CoordinatorLayout) rootView;

            id = R.id.settings_about;
            TextView settingsAbout = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (settingsAbout == null) {
                break missingId;
            }

            id = R.id.settings_cache_size;
            TextView settingsCacheSize = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (settingsCacheSize == null) {
                break missingId;
            }

            id = R.id.settings_check_update;
            FrameLayout settingsCheckUpdate = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (settingsCheckUpdate == null) {
                break missingId;
            }

            id = R.id.settings_check_update_progress;
            ProgressBar settingsCheckUpdateProgress = (ProgressBar) ViewFinder.findChildViewById(id, rootView);
            if (settingsCheckUpdateProgress == null) {
                break missingId;
            }

            id = R.id.settings_clear_cache;
            FrameLayout settingsClearCache = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (settingsClearCache == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.top_divider;
            // Kept as a plain View with no cast, so any view type with this id is accepted.
            View topDivider = ViewFinder.findChildViewById(id, rootView);
            if (topDivider == null) {
                break missingId;
            }

            // Required for binding but not stored; the id comes from another package's R class.
            id = com.appsflyer.R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
            if (topPanel == null) {
                break missingId;
            }

            // The arguments follow the constructor's order. rootView and layout receive the same
            // CoordinatorLayout.
            return new SettingsScreen((CoordinatorLayout) rootView, accountSettings, adId,
                    notifyTurn, notifyView, layout, settingsAbout, settingsCacheSize,
                    settingsCheckUpdate, settingsCheckUpdateProgress, settingsClearCache, toolbar,
                    topDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
