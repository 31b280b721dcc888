// Out of the build (build-excludes.txt): the first commit's text of DatabaseProvider.kt. It registers the later migrations (up to
// version 32) through androidx.work.impl.d0_2(4..27), a class the shrinker merged them into; their SQL is not in the tree, so
// the built DatabaseProvider.kt registers DatabaseMigration 0-4 only.
package com.elritix.data.database

import android.content.Context
import androidx.room.z_2
import androidx.work.impl.c0_2
import androidx.work.impl.d0_2
import dao.MigrationMarker
import java.lang.reflect.InvocationTargetException

class DatabaseProvider @Throws(NoSuchMethodException::class, InvocationTargetException::class) constructor(
    context: Context
) {
    val database: AppDatabase

    init {
        // Creates five DatabaseMigration objects numbered 0 to 4, then 22 d0_2 objects built with
        // 4 to 27, skipping 14 and 25. The d0_2 objects for 7, 10, 11 and 12 take a second
        // argument.
        val dbMigration0 = DatabaseMigration(0)
        val dbMigration1 = DatabaseMigration(1)
        val dbMigration2 = DatabaseMigration(2)
        val dbMigration3 = DatabaseMigration(3)
        val dbMigration4 = DatabaseMigration(4)
        val migration4 = d0_2(4)
        val migration5 = d0_2(5)
        val migration6 = d0_2(6)
        val migration7 = d0_2(7, 0)
        val migration8 = d0_2(8)
        val migration9 = d0_2(9)
        val migration10 = d0_2(10, null as Any?)
        val migration11 = d0_2(11, null as MigrationMarker?)
        val migration12 = d0_2(12, null as c0_2?)
        val migration13 = d0_2(13)
        val migration15 = d0_2(15)
        val migration16 = d0_2(16)
        val migration17 = d0_2(17)
        val migration18 = d0_2(18)
        val migration19 = d0_2(19)
        val migration20 = d0_2(20)
        val migration21 = d0_2(21)
        val migration22 = d0_2(22)
        val migration23 = d0_2(23)
        val migration24 = d0_2(24)
        val migration26 = d0_2(26)
        val migration27 = d0_2(27)

        val packageName = context.packageName
        // The file name is the package name plus .db; for example, package a.b gives a.b.db.
        val migrationBuilder: z_2 =
            com.bumptech.glide.d_2.l(context, AppDatabase::class.java, "$packageName.db")
        // Every object is passed to the builder's a in creation order, 27 calls in all.
        migrationBuilder.a(dbMigration0)
        migrationBuilder.a(dbMigration1)
        migrationBuilder.a(dbMigration2)
        migrationBuilder.a(dbMigration3)
        migrationBuilder.a(dbMigration4)
        migrationBuilder.a(migration4)
        migrationBuilder.a(migration5)
        migrationBuilder.a(migration6)
        migrationBuilder.a(migration7)
        migrationBuilder.a(migration8)
        migrationBuilder.a(migration9)
        migrationBuilder.a(migration10)
        migrationBuilder.a(migration11)
        migrationBuilder.a(migration12)
        migrationBuilder.a(migration13)
        migrationBuilder.a(migration15)
        migrationBuilder.a(migration16)
        migrationBuilder.a(migration17)
        migrationBuilder.a(migration18)
        migrationBuilder.a(migration19)
        migrationBuilder.a(migration20)
        migrationBuilder.a(migration21)
        migrationBuilder.a(migration22)
        migrationBuilder.a(migration23)
        migrationBuilder.a(migration24)
        migrationBuilder.a(migration26)
        migrationBuilder.a(migration27)
        migrationBuilder.c()
        // The result of b is cast to AppDatabase, and the cast throws ClassCastException if b
        // returns another type.
        database = migrationBuilder.b() as AppDatabase
    }
}
