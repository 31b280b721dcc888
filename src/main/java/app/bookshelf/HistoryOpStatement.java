/*
 * Supplies one of three reusable Room statements on the history_op table: kind 0 deletes a user's
 * entries up to an id, 1 deletes all of a user's entries, and others assign a uid to rows whose
 * uid is at most 0.
 */
package app.bookshelf;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HistoryOpStatement extends SharedSQLiteStatement {
    // Selects which statement this instance prepares
    public final int kind;

    public HistoryOpStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "delete from `history_op` where id <= ? and uid=?";
            case 1:
                return "delete from `history_op` where uid=?";
            default:
                return "update history_op set uid=? where uid<=0";
        }
    }
}
