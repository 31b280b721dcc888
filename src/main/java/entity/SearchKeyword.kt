package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the search database's search_keyword_history table: a keyword the user searched.
 */
@Entity(tableName = "search_keyword_history")
class SearchKeyword {
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null
    var keyword: String = ""
}
