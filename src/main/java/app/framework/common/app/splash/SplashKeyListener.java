/*
 * Dialog key listener that returns true for the back key, consuming it so the dialog's default
 * back handling does not run, and false for every other key.
 */
package app.framework.common.app.splash;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class SplashKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        final int DEFAULT_ARG = PrivacyAgreementDialog.DEFAULT_ARG;
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
