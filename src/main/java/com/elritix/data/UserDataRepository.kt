package com.elritix.data

import app.model2.FeedItem
import app.model2.User
import app.model2.UserNotificationState
import app.model2.UserVipOwner
import app.util2.toUser
import app.util2.toUserBadge
import app.util2.toUserFeed
import app.util2.toUserVipOwner
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.common.transform.applyTransform
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.DLMessageDataModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.UserVipOwnerModelJsonAdapter
import com.elritix.data.network.request.DLBatchMessageModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import repository.UserRepository
import java.io.File
import java.util.concurrent.TimeUnit

class UserDataRepository(
    val coreStore: CoreStore
) : UserRepository {

    /**
     * Five minutes, i.e. 300_000 ms.
     */
    val cacheTimeoutMillis = TimeUnit.MINUTES.toMillis(5)
    val delayMillis = TimeUnit.SECONDS.toMillis(0)

    override fun allReadDLMessageList(id: Int): Single<MessageModel> =
        coreStore.network.api.readAllDLMessages(id).applyTransform()

    override fun batchDeleteDLMessageList(arr: IntArray): Single<MessageModel> =
        coreStore.network.api.batchDeleteDLMessages(DLBatchMessageModel(arr)).applyTransform()

    override fun batchReadDLMessageList(arr: IntArray): Single<MessageModel> =
        coreStore.network.api.batchReadDLMessages(DLBatchMessageModel(arr)).applyTransform()

    /** The SNS accounts bound to the user (the database has no table for them). */
    override fun bindAccount(): Single<BindAccountModel> = coreStore.network.api.bindAccount().applyTransform()

    override fun dlMessageList(type: Int, page: Int): Single<DLMessageDataModel> =
        // Pages hold 15 messages; getUserFeedList uses the same page size.
        coreStore.network.api.getDLMessageList(type, page, 15).applyTransform()

    override fun getFeedDetailList(id: Int): Single<List<FeedDetailModel>> =
        coreStore.network.api.getFeedDetailList(id).compose(SingleErrorResolver())

    override fun getUserBadgeV3(): Single<UserNotificationState> =
        coreStore.network.api.getUserBadgeV3().map { it.toUserBadge() }

    @Suppress("UNCHECKED_CAST")
    override fun getUserCenterMotionMenu(forceRefresh: Boolean): Flowable<List<MotionMenuModel>> =
        // With LATEST, a slow consumer sees only the newest menu list, and earlier unconsumed
        // lists are dropped.
        Flowable.create<Any>(CacheFirstEmitter(1, this, forceRefresh), BackpressureStrategy.LATEST)
            .observeOn(Schedulers.io())
            // Keeps the first item for each jump value and drops later duplicates, keeping the
            // original order. An empty list stays empty.
            .map { items -> (items as List<MotionMenuModel>).distinctBy { it.jump } }

    override fun getUserFeedList(page: Int): Single<List<FeedItem>> =
        coreStore.network.api.getUserFeedList(page, 15)
            .map { models -> models.map { it.toUserFeed() } }
            .compose(SingleErrorResolver())

    override fun getUserInfo(): Single<User> =
        coreStore.network.api.getUserInfo()
            .map { model ->
                // The server's fields are written into the signed-in user's row before mapping, so
                // the stored row reflects the response even if a caller ignores the result. The
                // row keeps its token and login type.
                val dao = coreStore.database.db.database.userDao()
                val user = dao.getCurrentUser()?.copy(
                    nick = model.nick, avatar = model.avatar, mobile = model.mobile, email = model.email,
                    emailVerify = model.emailVerify, regTime = model.regTime, vipLevel = model.vipLevel,
                    vipTime = model.vipTime, vipExpiredTime = model.vipExpiry, coin = model.coin,
                    premium = model.premium, dedicatedPremium = model.dedicatedPremium,
                    checkedIn = model.checkIn, vipState = model.vipState,
                    followAuthorNumber = model.followAuthorNumber, userIdentity = model.userIdentity,
                    isShortStoryUser = model.shortStory == 2
                )
                user?.let { dao.updateUser(it) }
                user?.toModel() ?: model.toUser()
            }
            .compose(SingleErrorResolver())

    /** Reads the user's shield list; the database keeps no copy of it. */
    override fun getUserShieldList(): Completable =
        coreStore.network.api.getShieldList().applyTransform().ignoreElement()

    /** The VIP detail last stored for the signed-in user, again after each refresh. */
    override fun getUserVIPDetailInfo(): Flowable<UserVipOwner> =
        RxStore.createFlowable("user_detail_vip_info") {
            coreStore.preferences.getUserVipOwner("vip_detail_info:user:${coreStore.userId}")?.toUserVipOwner()
        }

    /** Every account used on this device, newest login first. */
    override fun listUserHistory(): Flowable<List<User>> =
        coreStore.database.db.database.userDao().observeUsers()
            .map { list -> list.map { it.toModel() } }

    override fun postFeed(
        content: String,
        feedType: Int,
        feedId: Int,
        system: String,
        imgs: ArrayList<ByteArray>
    ): Single<Unit> {
        // An empty imgs list sends the feed with no image parts.
        val parts = ArrayList<MultipartBody.Part>()
        for (img in imgs) {
            // Every image is labelled with a .png name whatever its real format. Images added
            // within the same millisecond share a file name.
            val requestFile = img.toRequestBody("multipart/form-data".toMediaTypeOrNull())
            parts.add(
                MultipartBody.Part.createFormData(
                    "feedback_image[]",
                    System.currentTimeMillis().toString() + ".png",
                    requestFile
                )
            )
        }

        // The text content is sent as a separate text/plain part alongside the image parts.
        // The thread a reply belongs to goes as parent_id (0 for a new feedback), its type as
        // feed_class.
        return coreStore.network.api.postFeed(
            content.toRequestBody("text/plain".toMediaTypeOrNull()),
            feedId,
            feedType,
            system,
            parts
        )
            // The server message is discarded. Callers only learn success or failure.
            .map { }
            .compose(SingleErrorResolver())
    }

    override fun refreshUserVIPDetailInfo(): Single<UserVipOwner> {
        val store = coreStore
        // The key is built once, when this method is called. If userId changes before the response
        // arrives, the data is still saved under the earlier user's key.
        val key = "vip_detail_info:user:${store.userId}"
        // The data is saved to preferences before it is mapped, so the stored copy matches the raw
        // model; observers of the VIP detail (CoreStore's user level) then reload it.
        return store.network.api.getVipDetailInfo()
            .applyTransform()
            .doOnSuccess { model ->
                val serializer = (store.preferences.client as CacheClient).serializer
                store.preferences.putString(key, UserVipOwnerModelJsonAdapter(serializer).toJson(model))
                RxStore.notifyInvalidated("user_detail_vip_info")
            }
            .map { it.toUserVipOwner() }
    }

    /** The signed-in user; nothing is emitted while no user row holds a token. */
    override fun rxUser(): Flowable<User> =
        coreStore.database.observeUser()
            .filter { it.isNotEmpty() }
            .map { it[0].toModel() }

    override fun uploadAvatar(file: File): Completable {
        // The file is handed over as a File, not read into memory here. It must still exist when
        // the upload runs.
        val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("avatar", file.name, body)
        // The local avatar changes only after the upload succeeds, using the URL the server
        // returns.
        return coreStore.network.api.uploadAvatar(part)
            .doOnSuccess { result ->
                val dao = coreStore.database.db.database.userDao()
                dao.getCurrentUser()?.let { dao.updateUser(it.copy(avatar = result.url)) }
            }
            .compose(SingleErrorResolver())
            // ignoreElement drops the upload result, so subscribers get completion or error only.
            .ignoreElement()
    }


    // core
    /** The signed-in user's row, or null. */
    fun getCurrentUser() = coreStore.database.db.database.userDao().getCurrentUser()

    /** Sends the device's push token (FCM) for the signed-in user. */
    /** The user's monthly tickets. */
    fun getUserTicketBalance() = coreStore.network.api.getMonthTicketBalance().compose(SingleErrorResolver())

    /** The gifts in the user's gift pack. */
    fun getGiftPacks() = coreStore.network.api.getUserPrizeListByPack().compose(SingleErrorResolver())

    fun putPushToken(token: String): Single<Any> = coreStore.network.api.uploadFirebaseId(token)
    /** Changes the user's nickname on the server, then in the stored user row. */
    override fun updateUser(nick: String): Completable =
        coreStore.network.api.setNickname(nick)
            .doOnSuccess {
                val dao = coreStore.database.db.database.userDao()
                dao.getCurrentUser()?.let { dao.updateUser(it.copy(nick = nick)) }
            }
            .compose(SingleErrorResolver())
            .ignoreElement()
}
