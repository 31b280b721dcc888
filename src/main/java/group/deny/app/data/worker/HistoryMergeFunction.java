/*
 * Adapts two static history-worker helpers to a BiFunction, with kind choosing between pull and
 * push.
 */
package group.deny.app.data.worker;

import app.model2.ApiResult;

import functions.BiFunction;

public final class HistoryMergeFunction implements BiFunction {

    public final int kind;

    public HistoryMergeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Kind 0 goes to the pull worker; any other value, negatives included, goes to the push
        // worker.
        switch (this.kind) {
            case 0:
                return BookHistoryPullWorker$doWork$2.selectSecond((ApiResult) obj, (ApiResult) obj2);
            default:
                return BookHistoryPushWorker$doWork$2.selectSecond((ApiResult) obj, (ApiResult) obj2);
        }
    }
}
