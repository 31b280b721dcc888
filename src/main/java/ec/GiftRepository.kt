package ec

/** The user repository, as the rewards page holds it. */
typealias GiftRepository = repository.UserRepository
