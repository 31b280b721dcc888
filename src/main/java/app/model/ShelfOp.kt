package app.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the shelf_op table: a shelf change (type 0 add, 1 remove) not yet synced; uid <= 0
 * before the user is known.
 */
@Entity(tableName = "shelf_op")
data class ShelfOp(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val uid: Int,
    val bookId: Int,
    val type: Int
)
