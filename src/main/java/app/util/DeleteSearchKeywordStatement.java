/*
 * Supplies Room with one of two delete statements on search_keyword_history, chosen by kind when
 * the query is built.
 */
package app.util;

import androidx.room.SharedSQLiteStatement;

import com.elritix.data.search.database.AppDataBase;

public final class DeleteSearchKeywordStatement extends SharedSQLiteStatement {

    public final int kind;

    public DeleteSearchKeywordStatement(AppDataBase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kind 0 binds the keyword to the placeholder; every other kind clears the whole table.
        switch (this.kind) {
            case 0:
                return "delete from `search_keyword_history` where keyword=?";
            default:
                return "delete from `search_keyword_history`";
        }
    }
}
