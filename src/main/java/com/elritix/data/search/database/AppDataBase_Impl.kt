/*
 * Supplies the concrete AppDataBase. Its overrides name the tables search_book_history and
 * search_keyword_history, build the OpenHelper from the configuration passed in, and hand out one
 * lazily created MetadataRepo.
 */
package com.elritix.data.search.database

import androidx.room.f0_2
import androidx.room.f_2
import androidx.room.q_2
import com.google.common.reflect.s_2
import app.util.MetadataRepo
import app.util.ViewFinder
import java.util.Collections
import sqlite.HelperConfiguration
import sqlite.OpenHelper

class AppDataBase_Impl : AppDataBase() {
  /**
   * Volatile so that a MetadataRepo stored inside the lock is seen by the unlocked read in
   * searchDao.
   */
  @Volatile
  @JvmField
  var _searchDao: MetadataRepo? = null

  public override fun d(): q_2 = q_2(
      this,
      HashMap<String, String>(0),
      HashMap<String, Set<String>>(0),
      "search_book_history",
      "search_keyword_history")

  public override fun e(config: f_2): OpenHelper {
    val _openCallback = f0_2(config, androidx.work.impl.f0_2(this, 3, 3),
        "6c2d5bdb008640f6688779612917c5a8", "071fef57768455b725ba927dd513c385")
    val _configBuilder: HelperConfiguration = s_2.l(config.a)
    _configBuilder.name = config.b
    _configBuilder.callback = _openCallback
    val _sqliteConfig: HelperConfiguration = _configBuilder.build()
    val _helper: OpenHelper = config.c.m(_sqliteConfig)
    return _helper
  }

  public override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> =
      ArrayList<Any>()

  public override fun i(): Set<*> = HashSet<Any>()

  /**
   * Each of the two classes maps to an empty list.
   */
  public override fun j(): Map<*, *> {
    val _typeConvertersMap: HashMap<Class<*>, List<*>> = HashMap<Class<*>, List<*>>()
    _typeConvertersMap.put(ViewFinder::class.java, Collections.emptyList<Any>())
    _typeConvertersMap.put(MetadataRepo::class.java, Collections.emptyList<Any>())
    return _typeConvertersMap
  }

  public override fun searchDao(): MetadataRepo {
    _searchDao?.let { return it }
    // Double-checked: the lock is taken only while the field is null. The second null test stops
    // two threads from each creating a MetadataRepo.
    synchronized(this) {
      if (_searchDao == null) {
        _searchDao = MetadataRepo(this)
      }
      return _searchDao!!
    }
  }
}
