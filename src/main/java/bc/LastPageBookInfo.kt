package bc

/** The other version's screens name model.LastPageBookInfo under this package too. */
typealias LastPageBookInfo = model.LastPageBookInfo
