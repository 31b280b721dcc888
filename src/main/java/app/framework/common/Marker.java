/*
 * Declares an empty interface; implementing it adds a type but no methods.
 */
package app.framework.common;

public interface Marker {}
