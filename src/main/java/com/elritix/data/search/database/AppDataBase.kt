package com.elritix.data.search.database

import androidx.room.b0_2
import app.util.MetadataRepo

/**
 * A Room database whose only data access object is searchDao.
 */
abstract class AppDataBase : b0_2() {
    abstract fun searchDao(): MetadataRepo
}
