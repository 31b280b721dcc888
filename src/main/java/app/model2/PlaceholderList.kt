package app.model2

/**
 * Placeholder books for an empty search section; the search repository does not fill it yet.
 */
class PlaceholderList
