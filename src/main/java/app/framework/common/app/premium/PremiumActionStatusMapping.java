/*
 * Fills a table once, at class load, indexed by `ActionStatus` ordinal, so code can switch on
 * small case numbers 1 to 5.
 */
package app.framework.common.app.premium;

import group.deny.platform_api.payment.model.ActionStatus;

// Switch table mapping ActionStatus ordinals to case numbers.
public abstract class PremiumActionStatusMapping {
    /**
     * For example, `table[USER_CANCEL.ordinal()]` is 2. Any constant not listed below keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$group$deny$platform_api$payment$model$ActionStatus;

    static {
        int[] table = new int[ActionStatus.values().length];
        // Each entry sits in its own catch for `NoSuchFieldError`. If one constant is absent at
        // run time, only that entry is skipped and the rest are still filled.
        try {
            table[ActionStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[ActionStatus.USER_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            table[ActionStatus.NOT_LOGIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            table[ActionStatus.PRODUCT_OWNED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            table[ActionStatus.UNKNOWN_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$group$deny$platform_api$payment$model$ActionStatus = table;
    }
}
