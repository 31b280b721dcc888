package ec

typealias ProfileRepository = repository.ProfileRepository
