package utils

/** The index of the first element matching predicate, or -1. */
inline fun <T> List<T>.indexOfFirstMatching(predicate: (T) -> Boolean): Int = indexOfFirst(predicate)
