/*
 * One object with two roles, chosen per instance by callbackType. As an Epoxy span-size override
 * it picks between two ReaderPaymentDialogController span functions. As a one-argument function it
 * casts its input to Throwable and passes it to
 * ReaderPaymentDialogViewModel$completeOrderAction$disposable$1.invoke.
 */
package app.framework.common.ui.reader_group.payment;

import com.airbnb.epoxy.EpoxyModel;

import rc.h_2;

public final class ReaderPaymentDialogCallbacks implements h_2, EpoxyModel.SpanSizeOverrideCallback {

    // Selects which span size function getSpanSize delegates to.
    public final int callbackType;

    public ReaderPaymentDialogCallbacks(int callbackType) {
        this.callbackType = callbackType;
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Only type 2 selects alternateSpanSize; every other value, including 0 and negatives,
        // falls back to defaultSpanSize.
        switch (callbackType) {
            case 2:
                return ReaderPaymentDialogController.alternateSpanSize(totalSpanCount, position, itemCount);
            default:
                return ReaderPaymentDialogController.defaultSpanSize(totalSpanCount, position, itemCount);
        }
    }

    @Override
    public final Object apply(Object it) {
        return ReaderPaymentDialogViewModel$completeOrderAction$disposable$1.invoke((Throwable) it);
    }
}
