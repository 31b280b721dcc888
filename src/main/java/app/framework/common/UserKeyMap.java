/*
 * Fills the static userKeys map once at class load with two pairs, "en" and "zh", each with its
 * user key string.
 */
package app.framework.common;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.p0_2;

public abstract class UserKeyMap {
    public static final Map userKeys;

    static {
        userKeys = p0_2.f(new Pair<>("en", "user_en"), new Pair<>("zh", "user_zh"));
    }
}
