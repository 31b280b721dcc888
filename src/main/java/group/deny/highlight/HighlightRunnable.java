/*
 * Runs a deferred show of a highlight controller, doing nothing if it was dismissed before run is
 * called.
 */
package group.deny.highlight;

import android.view.ViewGroup;

public final class HighlightRunnable implements Runnable {

    public final HighlightController controller;

    public HighlightRunnable(ViewGroup viewGroup, HighlightController highlightController) {
        this.controller = highlightController;
    }

    @Override
    public final void run() {
        HighlightController this_run = this.controller;
        // Checked at run time, not at construction, so a dismissal in between wins.
        if (this_run.dismissed) {
            return;
        }
        this_run.dismissed = false;
        this_run.show();
    }
}
