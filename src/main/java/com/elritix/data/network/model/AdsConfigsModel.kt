/*
 * Ad configurations with a version number; a missing configs object decodes to an empty map rather
 * than null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * configs is keyed by page; each Config carries the fields of app.model2.AdConfig.
 */
@JsonClass(generateAdapter = true)
data class AdsConfigsModel(
    val version: Int = 0,
    val configs: Map<String, Config> = emptyMap(),
) {
    /**
     * Every field defaults to zero or an empty string, so a config with only some keys still
     * decodes; timer is read as a Long, the rest as Ints or Strings.
     */
    @JsonClass(generateAdapter = true)
    data class Config(
        val id: String = "",
        val platform: String = "",
        val page: String = "",
        val pageTitle: String = "",
        val desc: String = "",
        val reward: Int = 0,
        val showNum: Int = 0,
        val interval: Int = 0,
        val totalNum: Int = 0,
        val versionId: Int = 0,
        val pageId: Int = 0,
        val state: Int = 0,
        val timer: Long = 0L,
        val type: Int = 0,
        val showBookNum: Int = 0,
        val bookId: Int = 0,
        val dedicatedPremium: Int = 0,
        val advertisType: Int = 0,
        val nextAdIntervalTime: Int = 0,
        val loopUnit: String = "",
        val loopNum: Int = 0,
    )
}
