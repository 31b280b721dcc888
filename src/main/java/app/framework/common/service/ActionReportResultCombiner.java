/*
 * Two-argument function that casts its inputs to Throwable and Integer and forwards them to
 * ReadingAnalysisService$actionReport$disposable$2.invoke.
 */
package app.framework.common.service;

public final class ActionReportResultCombiner implements rc.c_2 {

    @Override
    public final Object apply(Object t1, Object t2) {
        return ReadingAnalysisService$actionReport$disposable$2.invoke((Throwable) t1, (Integer) t2);
    }
}
