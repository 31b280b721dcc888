/*
 * Empty final class with no members, state or behaviour.
 */
package app.framework.common.app.home;

public final class HomePlaceholder {
}
