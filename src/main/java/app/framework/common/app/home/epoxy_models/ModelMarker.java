/*
 * Declares an empty interface with no methods for a type to implement.
 */
package app.framework.common.app.home.epoxy_models;

public interface ModelMarker {
}
