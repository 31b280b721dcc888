package app.framework.common.app.web;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class WebViewModel extends ViewModel {

    /**
     * Each field gets its own instance, created together with the view model. stateLiveData holds
     * the page's extra menu items (JsBridge.setupMenus), eventLiveData the page's title.
     */
    public final MutableLiveData<List<Bundle>> stateLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> eventLiveData = new MutableLiveData<>();

}
