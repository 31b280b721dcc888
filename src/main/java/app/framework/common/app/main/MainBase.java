/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.framework.common.app.main;

public abstract class MainBase {
}
