package group.deny.app.analytics;

import androidx.lifecycle.ViewModel;

import java.util.HashSet;

/**
 * The set lives as long as the ViewModel, so recorded items survive configuration changes and each
 * is kept once.
 */
public final class ExposureViewModel extends ViewModel {
    public final String tag = "SAExposureViewModel";
    public final HashSet exposedItems = new HashSet();
}
