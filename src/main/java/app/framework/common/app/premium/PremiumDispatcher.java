/*
 * One small object serves two roles chosen by the caller. It is a span-size callback whose
 * behaviour depends on `kind`, and a function that turns a `Throwable` into the result of
 * `fromError`.
 */
package app.framework.common.app.premium;

import com.airbnb.epoxy.b0_2;

public final class PremiumDispatcher implements rc.h_2, b0_2 {
    // Selects which span size callback is used
    public final int kind;

    public PremiumDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final int a(int totalSpanCount, int position, int itemCount) {
        // Kind 1 uses `spanSize`; every other value, including 0, uses `defaultSpanSize`.
        switch (kind) {
            case 1:
                return PremiumFragment$ensureViewInit$2.spanSize(totalSpanCount, position, itemCount);
            default:
                return PremiumFragment$ensureViewInit$2.defaultSpanSize(totalSpanCount, position, itemCount);
        }
    }

    @Override
    public final Object apply(Object o) {
        // The argument is cast to `Throwable`, so any other type throws `ClassCastException`.
        return PremiumViewModel$completePurchaseAction$subscribe$1.fromError((Throwable) o);
    }
}
