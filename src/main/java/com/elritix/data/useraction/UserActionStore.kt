package com.elritix.data.useraction

import android.content.Context
import api.UserActionService
import app.useraction.UserActionDatabase
import com.elritix.common.network.ApiClient
import com.elritix.data.useraction.database.AppDatabase
import entity.UserActionRecord

/**
 * What UserActionDialogDataRepository reads: the popup API on the app's client and the user-action
 * database with its show times.
 */
class UserActionStore(context: Context, client: ApiClient) {
    val api: UserActionService = client.create(UserActionService::class.java)

    val storage = UserActionDatabase(context)

    val database: AppDatabase
        get() = storage.database

    /**
     * With showTime 0 an existing record is left untouched, and a default record is inserted only
     * when none exists for this id; any other value replaces the record.
     */
    fun updateShowTime(id: Int, showTime: Int) {
        val dao = database.userActionDao()
        if (showTime == 0) {
            if (dao.find(id) == null) {
                dao.insert(UserActionRecord(id, 0, false))
            }
        } else {
            dao.insert(UserActionRecord(id, showTime, false))
        }
    }
}
