/*
 * Supplies one of two reusable Room SQL statements for the download table, chosen by kind: 0
 * deletes a user's row for a book, and any other value updates its download progress.
 */
package app.bookshelf;

import androidx.room.SharedSQLiteStatement;

import com.elritix.data.database.AppDatabase;

public final class DownloadStatement extends SharedSQLiteStatement {
    // Selects which statement this instance prepares
    public final int kind;

    public DownloadStatement(AppDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "delete from download where bookId=? and userId=?";
            default:
                // Placeholders bind in order: state, downloaded count, update time, downloading
                // count, then the book and user keys.
                return "update download set downloadState=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where bookId=? and userId=?";
        }
    }
}
