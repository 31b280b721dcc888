/*
 * Holds one MainActivity reference, fixed at construction and never reassigned.
 */
package app.framework.common.app.main;

public final class MainActivityRef {
    public final MainActivity activity;

    public MainActivityRef(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
