package repository

import app.userpop.data.UserActionDialogData
import app.userpop.data.UserActionPopActionDetail
import app.userpop.data.UserActionShowTime
import io.reactivex.Flowable
import io.reactivex.Single

/** The user-action popups: their data from the server and when each was last shown. */
interface UserActionRepository {
    fun getUserActionDialogData(): Single<UserActionDialogData>

    fun getUserActionDialogPageData(popPosition: String): Single<Map<String, UserActionPopActionDetail>>

    fun getUserActionDialogPageShowTime(id: Int): Flowable<UserActionShowTime>

    fun deleteShowTimes(all: Boolean)
}
