/*
 * Gives access to the layout as a ViewGroup.
 */
package refresh.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();
}
