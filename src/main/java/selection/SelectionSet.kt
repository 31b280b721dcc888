package selection

/** The ids (or positions) picked in a list's selection mode, in the order they were picked. */
typealias SelectionSet<T> = LinkedHashSet<T>
