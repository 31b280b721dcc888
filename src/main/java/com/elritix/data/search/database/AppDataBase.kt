package com.elritix.data.search.database

import androidx.room.Database
import androidx.room.RoomDatabase
import entity.SearchBookHistory
import entity.SearchKeyword

/**
 * A Room database (version 3) whose only data access object is searchHistoryDao.
 */
@Database(entities = [SearchBookHistory::class, SearchKeyword::class], version = 3, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao
}
