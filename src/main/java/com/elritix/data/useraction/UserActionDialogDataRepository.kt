package com.elritix.data.useraction

import app.userpop.data.UserActionDialogData
import app.userpop.data.UserActionPop
import app.userpop.data.UserActionPopActionDetail
import app.userpop.data.UserActionShowTime
import app.util2.toBook
import com.elritix.common.transform.applyTransform
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import repository.UserActionRepository

class UserActionDialogDataRepository(
    val store: UserActionStore
) : UserActionRepository {
    override fun getUserActionDialogData(): Single<UserActionDialogData> {
        // Keys of pops and of each actions map are kept; values are converted into new mutable
        // maps.
        return applyTransform(store.api.getUserActionDialogData()).map {
            UserActionDialogData(
                it.time,
                LinkedHashMap(it.pops.mapValues { map ->
                    UserActionPop(
                        map.value.enabled,
                        map.value.actions.mapValues { map2 -> map2.value.toDomain() }.toMutableMap())
                }))
        }
    }

    override fun getUserActionDialogPageData(popPosition: String): Single<Map<String, UserActionPopActionDetail>> {
        return applyTransform(store.api.getUserActionDialogPageData(popPosition))
            .map { it.mapValues { map -> map.value.toDomain() }.toMutableMap() }
    }

    /**
     * On subscribe, updateShowTime(id, 0) stores a record with show time 0 for a popup never shown
     * (an existing record stays as it is), so the query always has a row to emit; its fields are
     * copied into a new UserActionShowTime.
     */
    override fun getUserActionDialogPageShowTime(id: Int): Flowable<UserActionShowTime> {
        return store.database.userActionDao().getShowTime(id)
            .doOnSubscribe {
                store.updateShowTime(id, 0)
            }
            .map {
                UserActionShowTime().apply {
                    this.id = it.id
                    showTime = it.showTime
                    floatDialogClose = it.floatDialogClose
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * With all true every row is removed; otherwise the cut-off is now minus 2,592,000 seconds (30
     * × 86,400).
     */
    override fun deleteShowTimes(all: Boolean) {
        if (all) {
            store.database.userActionDao().deleteAll()
        } else {
            // cut-off is 30 days ago, in seconds
            store.database.userActionDao()
                .deleteBefore((System.currentTimeMillis() / 1000L - 2592000).toInt())
        }
    }
}

/** The popup as the screens hold it; the books become the app's books, in order. */
private fun UserActionPopActionDetailModel.toDomain() = UserActionPopActionDetail(
    id, title, desc, action, actionName, startTime, endTime, updateTime, image, popupWeight, isLoop, loopTime,
    showType, cancelRectF, confirmRectF, ArrayList(books.map { it.toBook() }), popPosition, actionCondition,
    actionConditionNum, eventId, groupId
)
