/*
 * ViewModel that keeps a raw set of selected keys, which onCleared empties when the view model is
 * torn down.
 */
package app.framework.common.ui.reader_group;

import androidx.lifecycle.ViewModel;

import java.util.HashSet;

public final class WelvaNoViewModel extends ViewModel {

    public final HashSet selectedKeys = new HashSet();

    @Override
    public final void onCleared() {
        this.selectedKeys.clear();
    }

}
