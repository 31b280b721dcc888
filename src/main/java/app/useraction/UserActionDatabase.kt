/*
 * Opens the Room database for user actions, with a migration registered and queries allowed on the
 * main thread, so that Room does not throw when a query runs there.
 */
package app.useraction

import android.content.Context
import androidx.room.Room
import com.elritix.data.database.DatabaseMigration
import com.elritix.data.useraction.database.AppDatabase
import java.lang.reflect.InvocationTargetException

class UserActionDatabase @Throws(
    NoSuchMethodException::class,
    InvocationTargetException::class
) constructor(context: Context) {

    val database: AppDatabase

    init {
        val migration = DatabaseMigration(5)
        // The file name is derived from the package, so com.example.app opens
        // com.example.app.user.action.db.
        val builder = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "${context.packageName}.user.action.db"
        )
        builder.addMigrations(
            migration
        )
        builder.allowMainThreadQueries()
        database = builder.build()
    }
}
