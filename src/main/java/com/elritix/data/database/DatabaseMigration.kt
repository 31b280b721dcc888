/*
 * Supplies Room with single-step schema upgrades for early database versions. When an upgrade path
 * includes this instance's start and end versions, Room runs migrate() on the open database, and
 * each case alters or creates tables with plain SQL. Every added column is NOT NULL with default
 * 0. SQLite requires a default for a NOT NULL column added by ALTER TABLE, and the default gives
 * each existing row 0.
 */
package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * version picks one step: 0 upgrades 5→6, and 1 to 4 upgrade 6→7 through 9→10. Start, end and the
 * SQL in migrate() are all chosen from the same version, so they must change together.
 */
class DatabaseMigration(val version: Int) : Migration(
    startVersion = when (version) {
        /**
         * For example, DatabaseMigration(3) gets start 8 and end 9, and its migrate() then adds
         * isGive to library.
         */
        1 -> 6
        2 -> 7
        3 -> 8
        4 -> 9
        5 -> 2
        else -> 5
    },
    endVersion = when (version) {
        1 -> 7
        2 -> 8
        3 -> 9
        4 -> 10
        5 -> 3
        else -> 6
    }) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (version) {
            0 -> {
                database.execSQL("alter table library add column `userId` INTEGER NOT NULL default 0")
                database.execSQL("alter table library add column `indexPosition` INTEGER NOT NULL default 0")
                // IF NOT EXISTS lets this step run on a file that already has the table; because
                // id is an INTEGER primary key, SQLite assigns a rowid when id is null.
                database.execSQL("CREATE TABLE IF NOT EXISTS `history_op` (`id` INTEGER, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL,`readTime` INTEGER NOT NULL,PRIMARY KEY(`id`))")
            }

            1 -> {
                database.execSQL("CREATE TABLE IF NOT EXISTS `PopupActEntity` (`id` INTEGER NOT NULL, `popPosition` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `image` TEXT NOT NULL, `url` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `icon` TEXT NOT NULL, `cancelRectF` TEXT NOT NULL, `confirmRectF` TEXT NOT NULL, `displayTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }

            2 -> {
                database.execSQL("alter table library add column `favTime` INTEGER NOT NULL default 0")
                // Without this DROP, the CREATE VIEW below would fail, because it has no IF NOT
                // EXISTS and the view already exists.
                database.execSQL("DROP VIEW `extend_book`")
                // Recreated after favTime is added. The SQL must match the view declared on
                // app.model.ExtendBook.
                database.execSQL("CREATE VIEW `extend_book` AS select * from library inner join book on library.bookId =book.bookId")
            }

            3 -> {
                database.execSQL("alter table library add column `isGive` INTEGER NOT NULL default 0")
            }

            4 -> {
                database.execSQL("alter table user add column `dedicated_premium` INTEGER NOT NULL default 0")
                database.execSQL("CREATE TABLE IF NOT EXISTS `user_action_show_time` (`id` INTEGER NOT NULL, `showTime` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }

            else -> {
                // Every version value outside 0 to 4, including 5, reaches this branch.
                database.execSQL("alter table user_action_show_time add column `floatDialogClose` INTEGER NOT NULL default 0")
            }
        }
    }
}
