/*
 * Final class with no fields or methods, so it holds no state.
 */
package app.framework.common.app.settings.email.view;

public final class EmailViewHelper {
}
