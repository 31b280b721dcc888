package app.model

import androidx.room.Entity

/**
 * A row of the ads_config table: one ad placement's settings (the fields of app.model2.AdConfig)
 * for a user.
 */
@Entity(tableName = "ads_config", primaryKeys = ["id", "userId"])
data class AdConfigRecord(
    val id: String = "",
    val userId: Int = 0,
    val platform: String = "",
    val page: String = "",
    val pageTitle: String = "",
    val desc: String = "",
    val reward: Int = 0,
    val showNum: Int = 0,
    val interval: Int = 0,
    val lastShowTime: Long = 0,
    val totalNum: Int = 0,
    val versionId: Int = 0,
    val pageId: Int = 0,
    val state: Int = 0,
    val timer: Long = 0,
    val type: Int = 0,
    val showBookNum: Int = 0,
    val bookId: Int = 0,
    val dedicatedPremium: Int = 0,
    val advertisType: Int = 0,
    val nextAdIntervalTime: Int = 0,
    val loopUnit: String = "",
    val loopNum: Int = 0
)
