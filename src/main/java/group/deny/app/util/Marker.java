/*
 * Declares no methods; implementing it only adds this type to a class.
 */
package group.deny.app.util;

public interface Marker {
}
