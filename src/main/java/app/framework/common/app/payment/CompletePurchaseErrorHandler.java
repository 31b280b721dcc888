/*
 * Routes a throwable to one of two mapping functions picked by kind: kind 2 calls mapError and
 * every other value calls mapFailure, and an argument that is not a Throwable fails the cast with
 * ClassCastException.
 */
package app.framework.common.app.payment;

public final class CompletePurchaseErrorHandler implements rc.h_2 {
    // Selects which error mapping this instance applies.
    public final int kind;

    public CompletePurchaseErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object throwable) {
        switch(this.kind) {
            case 2: return PaymentViewModel2$completePurchaseAction$subscribe$1.mapError((Throwable)throwable);
            default: return PaymentViewModel2$completePurchaseAction$subscribe$1.mapFailure((Throwable)throwable);
        }
    }
}
