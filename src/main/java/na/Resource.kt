package na

/** The other version's screens name resource.Resource under this package too. */
typealias Resource<T> = resource.Resource<T>
