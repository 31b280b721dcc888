/*
 * Empty interface with no methods, so implementers take on no obligations.
 */
package app.framework.common.app.settings.email.view;

public interface EmailViewCallback {
}
