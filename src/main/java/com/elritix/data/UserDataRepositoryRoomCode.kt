// Out of the build (build-excludes.txt): the first commit's text of UserDataRepository.kt, kept for the Room cursor and statement code that the shrinker inlined into it (room-compiler now generates that code from the DAOs in app/bookshelf) and the renamed Rx operator calls the built UserDataRepository.kt makes through RxJava's API.
package com.elritix.data

import app.framework.common.app.payment.log.applyTransform
import app.framework.common.app.payment.log.concatStringInt
import com.elritix.common.network.model.MessageModel
import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.DLMessageDataModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.request.DLBatchMessageModel
import app.bookshelf.UserQueryCallable
import io.reactivex.BackpressureStrategy
import reactive.FlowableCreator
import reactive.SingleSource
import repository.UserRepository
import scheduler.SchedulerHolder
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Implements UserRepository on top of coreStore. Each method starts from a call on
 * coreStore.network.api. Several then hand the raw model to coreStore.database or
 * coreStore.preferences through a LambdaFunction. The model is then turned into the app-side type
 * by a MapFunction lambda. Error wrapping differs per method: some pass the network call through
 * applyTransform first, while others compose ExceptionTransform onto the chain at differing
 * points.
 */
class UserDataRepository(
    val coreStore: CoreStore
) : UserRepository {

    /**
     * 300,000 ms: TimeUnit.MINUTES.toMillis(5) is 5 × 60 × 1000.
     */
    val cacheTimeoutMillis = TimeUnit.MINUTES.toMillis(5)
    /**
     * Zero seconds converts to 0 ms.
     */
    val delayMillis = TimeUnit.SECONDS.toMillis(0)

    /**
     * The read-all call goes through applyTransform, and the mapper lambda turns the returned
     * MessageModel into a message with toMessage.
     */
    override fun allReadDLMessageList(id: Int): io.reactivex.internal.operators.single.f_2 {
        val messages = applyTransform(coreStore.network.api.readAllDLMessages(id))
        val mapper = MapFunction(11) { model: MessageModel -> model.toMessage() }
        return io.reactivex.internal.operators.single.f_2(messages, mapper, 2)
    }

    /**
     * The ids are wrapped unchanged as a DLBatchMessageModel body, and an empty array is sent as
     * it is. The reply is handled as in allReadDLMessageList.
     */
    override fun batchDeleteDLMessageList(arr: IntArray): io.reactivex.internal.operators.single.f_2 {
        val network = coreStore.network
        val model = DLBatchMessageModel(arr)
        val messages = applyTransform(network.api.batchDeleteDLMessages(model))
        val mapper = MapFunction(9) { message: MessageModel -> message.toMessage() }
        return io.reactivex.internal.operators.single.f_2(messages, mapper, 2)
    }

    /**
     * Same shape as batchDeleteDLMessageList, but sent to the batch-read endpoint.
     */
    override fun batchReadDLMessageList(arr: IntArray): io.reactivex.internal.operators.single.f_2 {
        val network = coreStore.network
        val model = DLBatchMessageModel(arr)
        val messages = applyTransform(network.api.batchReadDLMessages(model))
        val mapper = MapFunction(15) { message: MessageModel -> message.toMessage() }
        return io.reactivex.internal.operators.single.f_2(messages, mapper, 2)
    }

    /**
     * The save stage is wrapped around the response first, so saveBindAccount receives the raw
     * BindAccountModel. The mapper, typed on the same BindAccountModel, is wrapped around that and
     * converts it with toBindAccount.
     */
    override fun bindAccount(): io.reactivex.internal.operators.single.f_2 {
        val account = applyTransform(coreStore.network.api.bindAccount())
        val saveAccount = LambdaFunction(20) { model: BindAccountModel -> coreStore.database.saveBindAccount(model) }
        val saved = io.reactivex.internal.operators.single.e_2(account, saveAccount, 1)
        val mapper = MapFunction(16) { model: BindAccountModel -> model.toBindAccount() }
        return io.reactivex.internal.operators.single.f_2(saved, mapper, 2)
    }

    /**
     * type and page are forwarded unchanged, and toDLMessageData converts the returned
     * DLMessageDataModel.
     */
    override fun dlMessageList(type: Int, page: Int): io.reactivex.internal.operators.single.f_2 {
        val messages = applyTransform(coreStore.network.api.getDLMessageList(type, page, 15))
        val mapper = MapFunction(14) { model: DLMessageDataModel -> model.toDLMessageData() }
        return io.reactivex.internal.operators.single.f_2(messages, mapper, 2)
    }

    /**
     * The mapper is attached first and ExceptionTransform is composed onto the result, so the
     * transform wraps the whole chain, including toFeedDetailEntity.
     */
    override fun getFeedDetailList(id: Int): SingleSource<*> {
        val details = coreStore.network.api.getFeedDetailList(id)
        val mapper = MapFunction(17) { models: List<FeedDetailModel> -> models.toFeedDetailEntity() }
        val mapped = io.reactivex.internal.operators.single.f_2(details, mapper, 2)
        return mapped.compose(ExceptionTransform())
    }

    /**
     * Unlike most calls here, the badge request goes through neither applyTransform nor
     * ExceptionTransform; only toUserBadge is applied.
     */
    override fun getUserBadgeV3(): io.reactivex.internal.operators.single.f_2 {
        val badge = coreStore.network.api.getUserBadgeV3()
        val mapper = MapFunction(12) { model: UserBadgeModel -> model.toUserBadge() }
        return io.reactivex.internal.operators.single.f_2(badge, mapper, 2)
    }

    /**
     * Lists come from RepositoryOnSubscribe, which is given this repository and forceRefresh.
     * BackpressureStrategy.LATEST keeps only the newest list when downstream lags, and observeOn
     * moves the later stages onto SchedulerHolder.io.
     */
    override fun getUserCenterMotionMenu(forceRefresh: Boolean): io.reactivex.internal.operators.flowable.a0_2 {
        val menus = FlowableCreator.create(RepositoryOnSubscribe(1, this, forceRefresh), BackpressureStrategy.LATEST)
            .observeOn(SchedulerHolder.io)
        // distinctBy keeps the first menu for each jump value and preserves order. For example,
        // menus with jump values A, B, A give the first A and then B.
        val mapper = MapFunction(10) { items: List<UserCenterMotionMenu> -> items.distinctBy { it.jump } }
        return io.reactivex.internal.operators.flowable.a0_2(menus, mapper, 1)
    }

    /**
     * Same shape as getFeedDetailList, for one page of the user's feed; page is forwarded
     * unchanged.
     */
    override fun getUserFeedList(page: Int): SingleSource<*> {
        val feeds = coreStore.network.api.getUserFeedList(page, 15)
        val mapper = MapFunction(18) { models: List<UserFeedModel> -> models.toUserFeedList() }
        val mapped = io.reactivex.internal.operators.single.f_2(feeds, mapper, 2)
        return mapped.compose(ExceptionTransform())
    }

    /**
     * The raw UserModel is handed to saveUser, and ExceptionTransform is composed before the
     * mapper is attached, so the mapper stage sits outside that transform.
     */
    override fun getUserInfo(): io.reactivex.internal.operators.single.f_2 {
        val user = coreStore.network.api.getUserInfo()
        val saveUser = LambdaFunction(18) { model: UserModel -> coreStore.database.saveUser(model) }
        val saved = io.reactivex.internal.operators.single.e_2(user, saveUser, 1)
        val transformed = saved.compose(ExceptionTransform())
        // giftLevel, headpendantUrl and both shield-id lists are fixed values here rather than
        // read from the model. rxUser, by contrast, copies them from the stored row.
        val mapper = MapFunction(7) {
            UserEntity(
                userId = it.userId,
                giftLevel = 0,
                facebookBind = it.facebookBind,
                googleBind = it.googleBind,
                payPalBind = it.paypalBind,
                userName = it.userName,
                adultAlert = it.adultAlert,
                adultState = it.adultState,
                vipLevel = it.vipLevel,
                vipEndTime = it.vipEndTime,
                imported = it.imported,
                scoreAlert = it.scoreAlert,
                topAlert = it.topAlert,
                managerStatus = it.managerStatus,
                avatar = it.avatar,
                gender = it.gender,
                score = it.score,
                headpendantUrl = "",
                bindingPhone = it.bindingPhone,
                active = it.active,
                shieldBookIds = listOf(),
                shieldTagIds = listOf()
            )
        }
        return io.reactivex.internal.operators.single.f_2(transformed, mapper, 2)
    }

    /**
     * Only the side effect matters: the book and tag ids go to saveShieldList, and ignoreElement
     * drops the value so callers see just completion or an error.
     */
    override fun getUserShieldList(): io.reactivex.internal.operators.completable.d_2 {
        val shieldList = applyTransform(coreStore.network.api.getShieldList())
        val saveShieldList = LambdaFunction(16) { model: ShieldListModel ->
            coreStore.database.saveShieldList(model.bookIds, model.tagIds)
        }
        return io.reactivex.internal.operators.single.e_2(shieldList, saveShieldList, 1)
            .ignoreElement()
    }

    /**
     * Passes the key user_detail_vip_info and a lambda calling refreshUserVIPDetailInfo to
     * RxStore.observe. Note that this key differs from the preference key that
     * refreshUserVIPDetailInfo writes.
     */
    override fun getUserVIPDetailInfo(): io.reactivex.internal.operators.flowable.a0_2 =
        RxStore.observe("user_detail_vip_info") { refreshUserVIPDetailInfo() }

    /**
     * Reads user rows ordered by lastLoginTime descending, so the most recent login comes first.
     * The table list given alongside the query names only user.
     */
    override fun listUserHistory(): io.reactivex.internal.operators.flowable.a0_2 {
        val userDao = coreStore.database.helper.appDatabase.userDao()
        val query = androidx.room.g0_2.a(0, "select * from user order by lastLoginTime desc")
        val users = androidx.room.k0_2.a(
            userDao.database as androidx.room.b0_2,
            arrayOf("user"),
            UserQueryCallable(userDao, query, 0)
        )
        // Each UserData row becomes an entity through toUserEntity, and no rows give an empty
        // list.
        val mapper = MapFunction(13) { list: List<UserData> -> list.map { it.toUserEntity() } }
        return io.reactivex.internal.operators.flowable.a0_2(users, mapper, 1)
    }

    /**
     * Sends the text content as a text/plain part together with one image part per byte array, and
     * discards the reply body.
     */
    override fun postFeed(
        content: String,
        feedType: Int,
        feedId: Int,
        system: String,
        imgs: ArrayList<ByteArray>
    ): SingleSource<*> {
        val network = coreStore.network
        val parts: ArrayList<okhttp3.b0_2> = ArrayList()
        // Each image is sent as a multipart/form-data part named feedback_image[], with a .png
        // name built from the current milliseconds whatever the bytes hold. Two images handled in
        // the same millisecond get the same name, for example 12345.png for both. An empty imgs
        // list sends no image parts.
        for (img in imgs) {
            val requestFile = okhttp3.h_2.i(okhttp3.m_2.z("multipart/form-data"), img)
            parts.add(
                okhttp3.k_2.f(
                    "feedback_image[]",
                    System.currentTimeMillis().toString() + ".png",
                    requestFile
                )
            )
        }

        val result = network.api.postFeed(
            okhttp3.h_2.g(content, okhttp3.m_2.z("text/plain")),
            feedType,
            feedId,
            system,
            parts
        )
        // The reply MessageModel is dropped and the lambda yields Unit.
        val mapper = MapFunction(19) { _: MessageModel -> }
        val mapped = io.reactivex.internal.operators.single.f_2(result, mapper, 2)
        return mapped.compose(ExceptionTransform())
    }

    /**
     * The preference key is built once, from store.userId, when this method is called. The save
     * lambda captures that key, so if the user changes before the response arrives, the data is
     * still saved under the earlier id.
     */
    override fun refreshUserVIPDetailInfo(): io.reactivex.internal.operators.single.f_2 {
        val store = coreStore
        val key = concatStringInt("vip_detail_info:user:", store.userId)
        val info = applyTransform(store.network.api.getVipDetailInfo())
        val saveInfo = LambdaFunction(17) { model: UserVipOwnerModel -> coreStore.preferences.saveData(key, model) }
        val saved = io.reactivex.internal.operators.single.e_2(info, saveInfo, 1)
        // toUserVIPDetailInfo is attached after the save stage and converts the same
        // UserVipOwnerModel.
        val mapper = MapFunction(6) { model: UserVipOwnerModel -> model.toUserVIPDetailInfo() }
        return io.reactivex.internal.operators.single.f_2(saved, mapper, 2)
    }

    override fun rxUser(): io.reactivex.internal.operators.flowable.a0_2 {
        val user = coreStore.database.rxUser()
        // A null row from the database maps to null rather than to an entity. score is widened to
        // Long, and every other field, including giftLevel, headpendantUrl and the shield-id
        // lists, is copied from the row.
        val mapper = MapFunction(8) {
            if (it != null) {
                UserEntity(
                    userId = it.userId,
                    userName = it.userName,
                    avatar = it.avatar,
                    gender = it.gender,
                    vipLevel = it.vipLevel,
                    score = it.score.toLong(),
                    bindingPhone = it.bindingPhone,
                    managerStatus = it.managerStatus,
                    giftLevel = it.giftLevel,
                    headpendantUrl = it.headpendantUrl,
                    topAlert = it.topAlert,
                    adultState = it.adultState,
                    adultAlert = it.adultAlert,
                    imported = it.imported,
                    scoreAlert = it.scoreAlert,
                    vipEndTime = it.vipEndTime,
                    googleBind = it.googleBind,
                    facebookBind = it.facebookBind,
                    payPalBind = it.payPalBind,
                    active = it.active,
                    shieldBookIds = it.shieldBookIds,
                    shieldTagIds = it.shieldTagIds,
                )
            } else {
                null
            }
        }
        return io.reactivex.internal.operators.flowable.a0_2(user, mapper, 1)
    }

    /**
     * The file is uploaded as a multipart/form-data part named avatar under its own file name, and
     * the URL in the reply is stored through updateAvatar. ExceptionTransform is composed after
     * that, and ignoreElement leaves only completion or an error.
     */
    override fun uploadAvatar(file: File): io.reactivex.internal.operators.completable.d_2 {
        val network = coreStore.network
        val mediaType = okhttp3.m_2.z("multipart/form-data")
        val body = okhttp3.h0_2(mediaType, file, 0)
        val part = okhttp3.k_2.f("avatar", file.name, body)
        val upload = network.api.uploadAvatar(part)
        val saveAvatar = LambdaFunction(19) { result: UploadAvatarModel -> coreStore.database.updateAvatar(result.url) }
        val saved = io.reactivex.internal.operators.single.e_2(upload, saveAvatar, 1)
        return saved.compose(ExceptionTransform()).ignoreElement()
    }

}
