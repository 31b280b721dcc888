package app.framework.common.app.home;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

/**
 * Home screen state held in memory: selected ids, pinned ids, and entries keyed by id.
 * It reports the personalized books the user saw (ExposePersonalBooksWorker): a book counts as
 * seen after one second on screen, or at once when opened.
 */
public final class HomeViewModel2 extends ViewModel {
    public final HashSet<Integer> selectedIds = new HashSet<>();
    public final HashSet<Integer> pinnedIds = new HashSet<>();
    public final HashMap<Integer, Disposable> entriesById = new HashMap<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Disposable observer;

    /** Starts (shown) or cancels (hidden) the one-second timer of a personalized book. */
    public void startOrCancelBookShowTimer(boolean start, String page, ItemSensorData sensorData) {
        if (!sensorData.getPersonalized()) {
            return;
        }
        int bookId = Integer.parseInt(sensorData.getBookId());
        if (selectedIds.contains(bookId)) {
            return;
        }
        if (start) {
            if (entriesById.get(bookId) != null) {
                return;
            }
            BookExposeTimerTick tick = new BookExposeTimerTick(this, bookId);
            Disposable timer = Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribe(t -> tick.invoke(t));
            entriesById.put(bookId, timer);
            disposables.add(timer);
        } else {
            Disposable timer = entriesById.remove(bookId);
            if (timer != null) {
                disposables.remove(timer);
            }
        }
    }

    /** An opened book counts as seen. */
    public void send(String bookId) {
        new BookExposeTimerTick(this, Integer.parseInt(bookId)).invoke(0L);
    }

    @Override
    public void onCleared() {
        this.disposables.clear();
        // Only selectedIds and entriesById are emptied here; pinnedIds keeps its contents.
        this.selectedIds.clear();
        this.entriesById.clear();
    }
}
