/*
 * Declares an empty final class with no fields or methods.
 */
package app.framework.common.app.home.discount;

public final class DiscountHelper {
}
