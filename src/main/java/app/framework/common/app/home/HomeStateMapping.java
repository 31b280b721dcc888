/*
 * Maps each State ordinal to a switch case number: LOADING 1, SUCCESS 2, ERROR 3, any other
 * constant 0. Each entry is guarded, so a constant missing at runtime leaves its slot at 0.
 */
package app.framework.common.app.home;

import com.elritix.domain.model.State;

public abstract class HomeStateMapping {
    public static final int[] $SwitchMap$com$elritix$domain$model$State;

    static {
        int[] ordinals = new int[State.values().length];
        try {
            ordinals[State.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[State.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[State.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elritix$domain$model$State = ordinals;
    }
}
