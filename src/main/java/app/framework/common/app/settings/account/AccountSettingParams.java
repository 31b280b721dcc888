/*
 * Immutable pairing of an AccountSettingFragment with a source-page string. Both are set once in
 * the constructor and exposed as final fields.
 */
package app.framework.common.app.settings.account;

public final class AccountSettingParams {
    public final AccountSettingFragment fragment;
    public final String sourcePage;

    public AccountSettingParams(AccountSettingFragment accountSettingFragment, String str) {
        this.fragment = accountSettingFragment;
        this.sourcePage = str;
    }
}
