package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the PopupActEntity table (columns as DatabaseMigration creates it): a promotion popup
 * and when it runs.
 */
@Entity
data class PopupActEntity(
    @PrimaryKey
    val id: Int,
    val popPosition: Int,
    val title: String,
    val desc: String,
    val image: String,
    val url: String,
    val startTime: Long,
    val endTime: Long,
    val icon: String,
    val cancelRectF: String,
    val confirmRectF: String,
    val displayTime: Long
)
