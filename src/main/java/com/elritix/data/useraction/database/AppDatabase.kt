package com.elritix.data.useraction.database

import androidx.room.b0_2
import dao.ResultHolder

/**
 * The DAO accessor is implemented by AppDatabase_Impl.
 */
abstract class AppDatabase : b0_2() {
    abstract fun userActionDao(): ResultHolder
}
