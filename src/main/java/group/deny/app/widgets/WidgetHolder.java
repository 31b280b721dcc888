/*
 * Declares no members; its instances hold no state.
 */
package group.deny.app.widgets;

public final class WidgetHolder {
}
