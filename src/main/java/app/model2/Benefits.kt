package app.model2

/**
 * The welfare page: three task groups and an optional banner.
 */
data class Benefits(
    val first: List<BenefitsList>,
    val second: List<BenefitsList>,
    val third: List<BenefitsList>,
    val linkBanner: LinkBanner?
)
