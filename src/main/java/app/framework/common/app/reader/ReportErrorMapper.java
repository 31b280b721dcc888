package app.framework.common.app.reader;

import functions.Mapper;

public final class ReportErrorMapper implements Mapper {
    @Override
    public final Object apply(Object p0) {
        // Input must be a Throwable; anything else fails here with ClassCastException.
        Throwable throwable = (Throwable) p0;
        // Delegates to the static handler instead of an instance, so no view model is captured.
        return ReportingViewModel$actionReport$disposable$2.handleError(throwable);
    }
}
