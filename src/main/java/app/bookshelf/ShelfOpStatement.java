package app.bookshelf;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ShelfOpStatement extends SharedSQLiteStatement {
    // Selects which statement this instance prepares
    public final int kind;

    public  ShelfOpStatement ( RoomDatabase __db , int
    kind) { super(__db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // kind 0 deletes a user's shelf ops up to an id. Any other kind assigns uid to rows with
        // uid<=0.
        switch (kind) {
            case 0:
                return "delete from `shelf_op` where id <= ? and uid=?";
            default:
                return "update shelf_op set uid=? where uid<=0";
        }
    }
}
