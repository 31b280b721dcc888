/*
 * Wraps a Kotlin function so it can be passed where a Consumer, Function or Predicate is expected;
 * kind picks which worker's static helper receives the handler and the value. Each interface
 * method reads kind differently.
 */
package group.deny.app.data.worker;

import kotlin.jvm.functions.Function1;

import functions.Consumer;
import functions.Function;
import functions.Predicate;

public final class WorkerCallbackAdapter implements Function, Predicate, Consumer {

    public final int kind;
    public final Function1 handler;

    public WorkerCallbackAdapter(int kind, Function1 function1) {
        this.kind = kind;
        this.handler = function1;
    }

    @Override
    public void accept(Object obj) {
        // Kinds 0 to 6 map to named workers; 7 and any other value, negatives included, reach the
        // login worker.
        switch (this.kind) {
            case 0:
                BookHistoryPullWorker$doWork$2.accept(this.handler, obj);
                return;
            case 1:
                BookHistoryPushWorker$doWork$2.accept(this.handler, obj);
                return;
            case 2:
                DownloadBookWorker$doWork$2.applyFunction(this.handler, obj);
                return;
            case 3:
                DownloadChaptersWorker$doWork$2.invokeFunction(this.handler, obj);
                return;
            case 4:
                DownloadChaptersWorkerNovelCat$doWork$2.invokeCallback(this.handler, obj);
                return;
            case 5:
                ReaderRewardSwitchWorker$doWork$2.callFunction(this.handler, obj);
                return;
            case 6:
                SplashActWorker$doWork$2.invokeFunction(this.handler, obj);
                return;
            default:
                UuidLoginWorker$doWork$2.runCallback(this.handler, obj);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Only kind 0 maps here; every other kind uses applyMapToSingle, so kind 1 reaches
        // different helpers in apply and in accept.
        switch (this.kind) {
            case 0:
                return BookHistoryPullWorker$doWork$2.applyMapper(this.handler, obj);
            default:
                return BookHistoryPullWorker$doWork$2.applyMapToSingle(this.handler, obj);
        }
    }

    @Override
    public boolean test(Object obj) {
        // Ignores kind: every instance tests through the pull worker's helper.
        return BookHistoryPullWorker$doWork$2.testPredicate(this.handler, obj);
    }
}
