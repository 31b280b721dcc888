package f2

/** The list rows' spacing (decoration.SpaceItemDecoration) under the package some screens name. */
typealias SpaceItemDecoration = decoration.SpaceItemDecoration
