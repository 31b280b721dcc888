package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the user_action_show_time table: when a user-action dialog was last shown (seconds)
 * and whether its floating dialog was closed.
 */
@Entity(tableName = "user_action_show_time")
data class UserActionRecord(
    @PrimaryKey
    val id: Int,
    val showTime: Int,
    val floatDialogClose: Boolean
)
