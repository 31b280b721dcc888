/*
 * Declares TagHolder, a final class with no members.
 */
package app.framework.common.app.home.tag;

public final class TagHolder {
}
