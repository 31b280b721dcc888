/*
 * Builds the concrete database behind AppDatabase: it assembles an open helper from the given
 * configuration, reports "user_action_show_time" as its one table, lists no auto-migrations, and
 * hands out a single lazily created ResultHolder as the DAO.
 */
package com.elritix.data.useraction.database

import androidx.room.f0_2
import androidx.room.f_2
import androidx.room.q_2
import com.google.common.reflect.s_2
import dao.ResultHolder
import sqlite.OpenHelper
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {
  @Volatile
  @JvmField
  var _resultHolder: ResultHolder? = null

  override fun e(config: f_2): OpenHelper {
    val _openCallback: f0_2 = f0_2(config, androidx.work.impl.f0_2(this, 3, 4), "9f528c086c6060cc24b5e7c506b47c55",
        "080d624a29021b46d2bc5efd6e7e6477")
    val _sqliteConfig = s_2.l(config.a)
    // The name and the open callback are set on the builder before build(), so the helper it
    // returns opens that named file with this callback.
    _sqliteConfig.name = config.b
    _sqliteConfig.callback = _openCallback
    val _helper: OpenHelper = config.c.m(_sqliteConfig.build())
    return _helper
  }

  override fun d(): q_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Both maps stay empty, so the table name is the only one passed in.
    return q_2(this, _shadowTablesMap, _viewTables, "user_action_show_time")
  }

  override fun i(): Set<Class<out Any>> {
    return HashSet<Class<out Any>>()
  }

  override fun j(): Map<Class<out Any?>, List<Class<out Any?>>> {
    val _typesToConverters: HashMap<Class<out Any?>, List<Class<out Any?>>> = HashMap<Class<out Any?>, List<Class<out Any?>>>()
    _typesToConverters.put(ResultHolder::class.java, Collections.emptyList())
    return _typesToConverters
  }

  override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): MutableList<Any?> {
    return ArrayList<Any?>()
  }

  override fun userActionDao(): ResultHolder {
    val existing = _resultHolder
    if (existing != null) {
      return existing
    }
    synchronized(this) {
      if (_resultHolder == null) {
        _resultHolder = ResultHolder(this)
      }
      return _resultHolder!!
    }
  }
}
