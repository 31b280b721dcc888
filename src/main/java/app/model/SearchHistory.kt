package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the search_history table: a searched keyword.
 */
@Entity(tableName = "search_history")
data class SearchHistory(
    @PrimaryKey
    val keyword: String,
    val searchTime: Long
)
