/*
 * Holder that keeps one WelvaNoFragment reference, fixed at construction through a final field.
 */
package app.framework.common.ui.reader_group;

public final class WelvaNoFragmentHolder {

    public final WelvaNoFragment fragment;

    public WelvaNoFragmentHolder(WelvaNoFragment fragment) {
        this.fragment = fragment;
    }
}
