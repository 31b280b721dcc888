package model

/**
 * The ad slots configured on the server; updateTime 0 means the cache is empty.
 */
data class AdsConfig(
    val updateTime: Long,
    val ads: List<AdConfigItem>
)
