package app.framework.common.app.reader;

import androidx.lifecycle.ViewModel;

import app.framework.common.app.payment.log.PaymentLogHelpersKt;

import com.elritix.data.BookDataRepository;

import group.deny.english.injection.RepositoryProvider;

import app.bookshelf.AppHelpers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.b_2;
import io.reactivex.internal.operators.observable.k_2;
import io.reactivex.internal.operators.observable.o_2;
import io.reactivex.internal.operators.observable.p0_2;
import io.reactivex.subjects.c_2;
import io.reactivex.subjects.f_2;

public final class ReportingViewModel extends ViewModel {
    public final BookDataRepository repository = RepositoryProvider.getBookRepo();
    /**
     * Built by the helper from a label string; this class never reads the subject afterwards.
     */
    public final c_2 actionSubject = PaymentLogHelpersKt.createPublishSubject("create(...)");
    /**
     * Holds what the constructor registers; onCleared calls into it when the view model is
     * cleared.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ReportingViewModel() {
        f_2 source = AppHelpers.createSubject("create(...)");
        // The chain is built inside out: each stage takes the previous one as its source.
        ReportingViewModel$actionReport$disposable$1 transform = ReportingViewModel$actionReport$disposable$1.INSTANCE;
        FunctionAdapter transformAdapter = new FunctionAdapter(2, transform);
        p0_2 map = new p0_2(source, transformAdapter, 1);
        ReportingViewModel$actionReport$disposable$2 errorHandler = new ReportingViewModel$actionReport$disposable$2(this);
        FunctionAdapter errorAdapter = new FunctionAdapter(3, errorHandler);
        // Wraps the transformed stage, so the error adapter only sees failures from the source or
        // the transform, not from the action handler below.
        o_2 onErrorResumeNext = new o_2(map, errorAdapter, false, 1);
        ReportingViewModel$actionReport$disposable$3 actionHandler = new ReportingViewModel$actionReport$disposable$3(this);
        FunctionAdapter actionAdapter = new FunctionAdapter(9, actionHandler);
        b_2 emptyAction = io.reactivex.internal.functions.c_2.d;
        // The action handler comes last and sees each element after the error stage; moving it
        // earlier changes which failures reach the error adapter.
        k_2 doOnNext = new k_2(onErrorResumeNext, actionAdapter, emptyAction);
        // Stored so the subscription's lifetime is tied to this view model rather than to any
        // view.
        this.disposables.c(doOnNext.d());
    }

    @Override
    public final void onCleared() {
        this.disposables.e();
    }
}
