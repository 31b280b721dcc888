/*
 * Holds an update time value together with a mutable list of ad map holders.
 */
package app.model2

data class AdsConfig(

    val updateTime: Long,

    val ads: MutableList<AdsMapHolder>
)
