/*
 * Builds a table indexed by AuthType ordinal that maps Google to 1 and Facebook to 2, while every
 * other constant keeps the default 0.
 */
package app.framework.common.app.login;

import group.deny.snsauth.AuthType;

public abstract class AuthTypeSwitchMap {
    // Maps each AuthType to its switch case index.
    public static final int[] $SwitchMap$group$deny$snsauth$AuthType;

    static {
        int[] map = new int[AuthType.values().length];
        // If a constant is absent at run time, NoSuchFieldError is caught and its slot stays 0.
        try {
            map[AuthType.AUTH_TYPE_GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[AuthType.AUTH_TYPE_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$group$deny$snsauth$AuthType = map;
    }
}
