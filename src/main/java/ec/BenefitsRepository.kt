package ec

/** The other version's screens name the repository interfaces under this package. */
typealias BenefitsRepository = repository.BenefitsRepository
