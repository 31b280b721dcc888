/*
 * Turns a throwable into a result according to kind: 0 calls mapError, 1 calls mapFailure, and any
 * other value builds the result with AppHelpers.toErrorResult. Every branch casts the argument to
 * Throwable first.
 */
package app.framework.common.app.payment.dialog;

import app.bookshelf.AppHelpers;

public final class CompleteOrderErrorHandler implements rc.h_2 {
    // Selects which error mapping this instance applies.
    public final int kind;

    public CompleteOrderErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object throwable) {
        switch(this.kind) {
            case 0: return PaymentDialogViewModel$completeOrderAction$disposable$1.mapError((Throwable)throwable);
            case 1: return PaymentDialogViewModel$completeOrderAction$disposable$1.mapFailure((Throwable)throwable);
            default: {
                Throwable error = (Throwable)throwable;
                // checkParameter is evaluated before toErrorResult runs, because Java evaluates
                // arguments before the call.
                return AppHelpers.toErrorResult(error, AppHelpers.checkParameter(error, "it", error));
            }
        }
    }
}
