package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the search database's search_book_history table: a book opened from search results.
 */
@Entity(tableName = "search_book_history")
data class SearchBookHistory(
    @PrimaryKey
    val bookId: Int,
    val bookName: String,
    val searchTime: Long
)
