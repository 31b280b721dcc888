package app.framework.common.app.web;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s0_2;

public final class WebViewModel extends ViewModel {

    /**
     * Each field gets its own instance, created together with the view model.
     */
    public final s0_2 stateLiveData = new s0_2();

    public final s0_2 eventLiveData = new s0_2();

}
