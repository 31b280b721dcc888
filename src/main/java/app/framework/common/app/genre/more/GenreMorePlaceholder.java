/*
 * Empty final class with no members, state or behaviour.
 */
package app.framework.common.app.genre.more;

public final class GenreMorePlaceholder {
}
