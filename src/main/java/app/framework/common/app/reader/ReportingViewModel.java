/*
 * Turns each Integer pushed into source into one reporting request and hands every outcome to
 * ActionReportConsumer. The constructor builds the whole chain once. Each value goes through
 * ActionReportMapper inside flatMapSingle. Errors are replaced with a value from handleError. Each
 * result then reaches the consumer in doOnNext. The single subscription lives in disposables until
 * onCleared disposes it.
 */
package app.framework.common.app.reader;

import androidx.lifecycle.ViewModel;

import com.elritix.data.BookDataRepository;

import group.deny.english.injection.RepositoryProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function1;

import result.ApiResult;

public final class ReportingViewModel extends ViewModel {
    public final BookDataRepository repository = RepositoryProvider.INSTANCE.getBookRepo();
    /**
     * Each report's outcome, the server's answer or the error; this class never reads the subject
     * afterwards.
     */
    public final PublishSubject<ApiResult<?>> actionSubject = PublishSubject.create();
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The dates to report; each one runs the chain below. */
    public final PublishSubject<Integer> source = PublishSubject.create();

    public ReportingViewModel() {
        ActionReportMapper transform = new ActionReportMapper(this);
        FunctionAdapter transformAdapter = new FunctionAdapter(2, transform);
        // flatMapSingle runs the per-value requests concurrently, so results can arrive in a
        // different order than the values were pushed.
        Observable map = source.flatMapSingle(transformAdapter);
        Function1<Throwable, ApiResult<?>> errorHandler = ActionReportMapper::handleError;
        FunctionAdapter errorAdapter = new FunctionAdapter(3, errorHandler);
        // onErrorReturn emits one fallback value and then completes the stream, so values pushed
        // into source after the first error are not processed.
        Observable onErrorResumeNext = map.onErrorReturn(errorAdapter);
        ActionReportConsumer actionHandler = new ActionReportConsumer(this);
        FunctionAdapter actionAdapter = new FunctionAdapter(9, actionHandler);
        Observable doOnNext = onErrorResumeNext.doOnNext(actionAdapter);
        // Subscribes with no handlers of its own, because the work happens in the doOnNext side
        // effect.
        this.disposables.add(doOnNext.subscribe());
    }

    @Override
    public final void onCleared() {
        // Disposing ends the chain, so nothing pushed into source after this call is reported.
        this.disposables.dispose();
    }
}
