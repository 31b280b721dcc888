package app.framework.common.app.settings.account;

import group.deny.snsauth.AuthType;

/* Maps AuthType constants to switch case numbers. */
public abstract class AuthTypeSwitchMap {
    /**
     * Indexed by AuthType ordinal. Google maps to 1, Facebook to 2 and Line to 3; every other
     * constant stays 0.
     */
    public static final int[] $SwitchMap$group$deny$snsauth$AuthType;

    static {
        int[] map = new int[AuthType.values().length];
        try {
            map[AuthType.AUTH_TYPE_GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthType.AUTH_TYPE_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthType.AUTH_TYPE_LINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$group$deny$snsauth$AuthType = map;
    }
}
