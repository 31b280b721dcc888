/*
 * Fills an int table once, when the class loads, indexed by ActionStatus ordinal: SUCCESS,
 * USER_CANCEL, NOT_LOGIN, PRODUCT_OWNED and UNKNOWN_ERROR get 1 to 5, and any other constant keeps
 * 0. Each store is wrapped, so a constant missing at run time is skipped instead of stopping class
 * setup.
 */
package app.framework.common.app.payment;

import group.deny.platform_api.payment.model.ActionStatus;

// Maps ActionStatus ordinals to switch case labels.
public abstract class PaymentActionStatusMap {
    public static final int[] $SwitchMap$group$deny$platform_api$payment$model$ActionStatus;

    static {
        int[] is = new int[ActionStatus.values().length];
        try {
            is[ActionStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.USER_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.NOT_LOGIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.PRODUCT_OWNED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.UNKNOWN_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$group$deny$platform_api$payment$model$ActionStatus = is;
    }
}
