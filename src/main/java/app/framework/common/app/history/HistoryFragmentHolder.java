/*
 * Holds one final HistoryFragment reference, set once in the constructor.
 */
package app.framework.common.app.history;

public final class HistoryFragmentHolder {

    public final HistoryFragment fragment;

    public HistoryFragmentHolder(HistoryFragment fragment2) {
        this.fragment = fragment2;
    }
}
