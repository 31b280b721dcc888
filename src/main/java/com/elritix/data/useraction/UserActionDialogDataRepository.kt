package com.elritix.data.useraction

import androidx.work.impl.model.e_2
import api.UserActionService
import app.framework.common.app.payment.log.applyTransform
import io.reactivex.internal.operators.flowable.g0_2
import io.reactivex.internal.operators.single.f_2
import local.LocalDataSource
import mapper.toDomain
import model.UserActionDialogData
import model.UserActionPop
import model.UserActionPopActionDetail
import model.UserActionShowTime
import remote.RemoteDataSource
import repository.UserActionRepository
import scheduler.SchedulerHolder

class UserActionDialogDataRepository(
    val store: e_2
) : UserActionRepository {
    override fun getUserActionDialogData(): f_2<UserActionDialogData> {
        // Fails with ClassCastException if store.d is not a RemoteDataSource.
        val remote = store.d as RemoteDataSource
        // Keys of pops and of each actions map are kept; values are converted into new mutable
        // maps.
        return applyTransform(remote.apiClient.createService(UserActionService::class.java).getUserActionDialogData()).map {
            UserActionDialogData(
                it.time,
                it.pops.mapValues { map ->
                    UserActionPop(
                        map.value.enabled,
                        map.value.actions.mapValues { map2 -> map2.value.toDomain() }.toMutableMap())
                }.toMutableMap())
        }
    }

    override fun getUserActionDialogPageData(popPosition: String): f_2<Map<String, UserActionPopActionDetail>> {
        val remote = store.d as RemoteDataSource
        return applyTransform(remote.apiClient.createService(UserActionService::class.java).getUserActionDialogPageData(popPosition))
            .map { it.mapValues { map -> map.value.toDomain() }.toMutableMap() }
    }

    /**
     * Each row reaching downstream then has its stored show time for this id written as 0, and
     * fields are copied into a new UserActionShowTime.
     */
    override fun getUserActionDialogPageShowTime(id: Int): g0_2<UserActionShowTime> {
        val local = store.e as LocalDataSource
        return local.databaseHolder.database.userActionDao().getShowTime(id)
            .doAfterNext {
                (store.e as LocalDataSource).updateShowTime(id, 0)
            }
            .map {
                UserActionShowTime().apply {
                    this.id = it.id
                    showTime = it.showTime
                    updateTime = it.updateTime
                }
            }
            .subscribeOn(SchedulerHolder.io)
    }

    /**
     * With all true every row is removed; otherwise the cut-off is now minus 2,592,000 seconds (30
     * × 86,400).
     */
    override fun deleteShowTimes(all: Boolean) {
        val local = store.e as LocalDataSource
        if (all) {
            local.databaseHolder.database.userActionDao().deleteAll()
        } else {
            // cut-off is 30 days ago, in seconds
            local.databaseHolder.database.userActionDao()
                .deleteBefore((System.currentTimeMillis() / 1000L - 2592000).toInt())
        }
    }
}
