package model

/**
 * The answer to an ad-reward claim; it carries no data.
 */
class AdReward
