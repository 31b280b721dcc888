package app.framework.common.app.home;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Home screen state held in memory: selected ids, pinned ids, and entries keyed by id.
 */
public final class HomeViewModel2 extends ViewModel {
    public final HashSet selectedIds = new HashSet();
    public final HashSet pinnedIds = new HashSet();
    public final HashMap entriesById = new HashMap();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public LambdaObserver observer;

    @Override
    public void onCleared() {
        this.disposables.e();
        // Only selectedIds and entriesById are emptied here; pinnedIds keeps its contents.
        this.selectedIds.clear();
        this.entriesById.clear();
    }
}
