package helper

/** The list screens' helpers (e8.Delays) under the package some screens name. */
typealias Delays = e8.Delays
