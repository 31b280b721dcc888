/*
 * Declares the user account, message, feedback and VIP calls. Reads that can change over time,
 * such as rxUser, the VIP detail, the motion menu and the user history, return Flowables. One-shot
 * requests return Singles, and calls with no result, such as the avatar upload and the nickname
 * update, return Completables.
 */
package repository

import app.model2.FeedItem
import app.model2.User
import app.model2.UserNotificationState
import app.model2.UserVipOwner
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.DLMessageDataModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.MotionMenuModel
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File

/** The signed-in user, messages, feedback and VIP detail (com.elritix.data.UserDataRepository). */
interface UserRepository {
    fun allReadDLMessageList(id: Int): Single<MessageModel>
    /**
     * Both batch calls take the message ids as an IntArray.
     */
    fun batchDeleteDLMessageList(arr: IntArray): Single<MessageModel>
    fun batchReadDLMessageList(arr: IntArray): Single<MessageModel>
    fun bindAccount(): Single<BindAccountModel>
    fun dlMessageList(type: Int, page: Int): Single<DLMessageDataModel>
    fun getFeedDetailList(id: Int): Single<List<FeedDetailModel>>
    fun getUserBadgeV3(): Single<UserNotificationState>
    fun getUserCenterMotionMenu(forceRefresh: Boolean): Flowable<List<MotionMenuModel>>
    fun getUserFeedList(page: Int): Single<List<FeedItem>>
    fun getUserInfo(): Single<User>
    fun getUserShieldList(): Completable
    fun getUserVIPDetailInfo(): Flowable<UserVipOwner>
    fun listUserHistory(): Flowable<List<User>>
    /**
     * Images are sent as raw bytes, one byte array per image.
     */
    fun postFeed(content: String, feedType: Int, feedId: Int, system: String, imgs: ArrayList<ByteArray>): Single<Unit>
    /**
     * Returns the same type as getUserVIPDetailInfo, but as a single result rather than a stream.
     */
    fun refreshUserVIPDetailInfo(): Single<UserVipOwner>
    fun rxUser(): Flowable<User>
    fun uploadAvatar(file: File): Completable
    fun updateUser(nick: String): Completable
}
