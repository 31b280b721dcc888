package com.elritix.data.database

import android.content.Context
import androidx.room.Room
import java.lang.reflect.InvocationTargetException

class DatabaseProvider @Throws(NoSuchMethodException::class, InvocationTargetException::class) constructor(
    context: Context
) {
    val database: AppDatabase

    init {
        // Only DatabaseMigration 0 to 4 are registered, covering 5→6 through 9→10.
        val dbMigration0 = DatabaseMigration(0)
        val dbMigration1 = DatabaseMigration(1)
        val dbMigration2 = DatabaseMigration(2)
        val dbMigration3 = DatabaseMigration(3)
        val dbMigration4 = DatabaseMigration(4)
        // The shrinker merged the later migrations (up to version 32) into a library class,
        // androidx.work.impl.d0_2(4..27); their SQL is not in the tree, so they are not added
        // (DatabaseProviderMigrations.kt, out of the build, keeps the first commit's text).

        val packageName = context.packageName
        val migrationBuilder =
            Room.databaseBuilder(context, AppDatabase::class.java, "$packageName.db")
        migrationBuilder.addMigrations(dbMigration0)
        migrationBuilder.addMigrations(dbMigration1)
        migrationBuilder.addMigrations(dbMigration2)
        migrationBuilder.addMigrations(dbMigration3)
        migrationBuilder.addMigrations(dbMigration4)
        // Callers read and write on the main thread too (CoreStore.clear() from onResume).
        migrationBuilder.allowMainThreadQueries()
        database = migrationBuilder.build()
    }
}
