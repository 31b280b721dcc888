/*
 * Empty final class with no members, holding no state and no behavior.
 */
package app.framework.common.app.search.result;

public final class SearchResultUtils {
}
