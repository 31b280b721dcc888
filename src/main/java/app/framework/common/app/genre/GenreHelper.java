/*
 * Declares an empty final class with no fields or methods.
 */
package app.framework.common.app.genre;

public final class GenreHelper {
}
