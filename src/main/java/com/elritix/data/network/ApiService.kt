/*
 * Declares the HTTP endpoints of the reading app's backend as a Retrofit interface, covering books
 * and chapters, shelf and reading-history sync, messages, rewards, payments, accounts and
 * recommendations. Retrofit turns each annotated method into a request. Paths are resolved against
 * the base URL of the Retrofit instance that creates the service. Parameters become query strings,
 * form fields, request bodies or multipart parts, as their annotations say. Most methods return an
 * RxJava Single or Completable, so no request is sent until something subscribes;
 * `createOrderSync` is the only suspend function and runs its request directly in a coroutine. The
 * interface holds no state and needs no particular order of calls.
 */
package com.elritix.data.network

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActQuickMapModel
import com.elritix.data.network.model.AdRewardModel
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.AdsRewardModel
import com.elritix.data.network.model.AliPayModel
import com.elritix.data.network.model.AppVersionModel
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.AuthUuidModel
import com.elritix.data.network.model.AuthorFollowStatusModel
import com.elritix.data.network.model.BalanceModel
import com.elritix.data.network.model.BannerModel
import com.elritix.data.network.model.BaseDataModel
import com.elritix.data.network.model.BatchSubscribeCountModel
import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.BatchSubscribeInfoModel
import com.elritix.data.network.model.BenefitsCardListModel
import com.elritix.data.network.model.BenefitsCardModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.BindDeviceModel
import com.elritix.data.network.model.BindMessageModel
import com.elritix.data.network.model.BookDetailTodayBookModel
import com.elritix.data.network.model.BookEndRelationModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRecommendModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookShelfPullDataModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.BookTopicListModel
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.BookUrgeUpdateInfoModel
import com.elritix.data.network.model.ChapterAuthorWordModel
import com.elritix.data.network.model.ChapterCommentDataModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.ChapterSubscribeInfoModel
import com.elritix.data.network.model.CheckInModel
import com.elritix.data.network.model.CheckNewBookModel
import com.elritix.data.network.model.CheckerModel
import com.elritix.data.network.model.CloudShelfModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.CostBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.CouponPopupModel
import com.elritix.data.network.model.DLMessageDataModel
import com.elritix.data.network.model.DailyRewardsModel
import com.elritix.data.network.model.DedicatedCouponInfoModel
import com.elritix.data.network.model.DeeplinkEventModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.DiscountDetailInfoModel
import com.elritix.data.network.model.DiscountInfoModel
import com.elritix.data.network.model.DiscountProductModel
import com.elritix.data.network.model.DiscountReductionInfoModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.EmailCheckModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.FanRanksListModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.FollowedAuthorsModel
import com.elritix.data.network.model.FuelLogItemModel
import com.elritix.data.network.model.FuelPackageCardModel
import com.elritix.data.network.model.FuelPackageModel
import com.elritix.data.network.model.GenreModel
import com.elritix.data.network.model.GiftPackItemModel
import com.elritix.data.network.model.InviteEventModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.LimitedFreeBookModel
import com.elritix.data.network.model.MessageDataModel
import com.elritix.data.network.model.MessageListModel
import com.elritix.data.network.model.MonTicketModel
import com.elritix.data.network.model.MonthCardProductModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PersonalTagAndClassListModel
import com.elritix.data.network.model.PersonalizedAllTagModel
import com.elritix.data.network.model.PersonalizedBookModel
import com.elritix.data.network.model.PersonalizedExpandBookModel
import com.elritix.data.network.model.PersonalizedFilterModel
import com.elritix.data.network.model.PlaceholderListModel
import com.elritix.data.network.model.PointWallListModel
import com.elritix.data.network.model.PreferenceBookListModel
import com.elritix.data.network.model.PreferenceModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.ProofreadInfoModel
import com.elritix.data.network.model.PurchaseDetailModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.PurchaseWithBannerModel
import com.elritix.data.network.model.PurchaseWithVipModel
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RankNameModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.ReadLogItemModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.ReaderWelfareCenterModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.RechargeSuccessModel
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.ReminderBookListModel
import com.elritix.data.network.model.ReserveChapterModel
import com.elritix.data.network.model.RetainPaymentModel
import com.elritix.data.network.model.RewardDetailModel
import com.elritix.data.network.model.RewardItemModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.network.model.SameAuthorBooksModel
import com.elritix.data.network.model.ScoreModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.SearchFilterModel
import com.elritix.data.network.model.SearchHotBookModel
import com.elritix.data.network.model.SearchHotModel
import com.elritix.data.network.model.SelectedModel
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.network.model.ShareContentModel
import com.elritix.data.network.model.ShareInfoModel
import com.elritix.data.network.model.ShareTokenInfoModel
import com.elritix.data.network.model.ShelfGradeBookModel
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.SplashModel
import com.elritix.data.network.model.StoreNavigationModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.ThemeConfigModel
import com.elritix.data.network.model.TipsChapterDownloadModel
import com.elritix.data.network.model.TopRankingModel
import com.elritix.data.network.model.TopicRecommendModel
import com.elritix.data.network.model.TortBookInfoModel
import com.elritix.data.network.model.UpdateBookListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserProofreadModel
import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.network.model.VipDailyRewardsModel
import com.elritix.data.network.model.VipPreemptInfoModel
import com.elritix.data.network.model.VipPrivilegeInfoModel
import com.elritix.data.network.model.VoteMonTicketModel
import com.elritix.data.network.model.WalletDetailsModel
import com.elritix.data.network.model.WechatPayModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.data.network.request.AudioCollectionSyncModel
import com.elritix.data.network.request.AuthEmailModel
import com.elritix.data.network.request.AuthMobileModel
import com.elritix.data.network.request.BatchMessageModel
import com.elritix.data.network.request.BookBatchModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.DLBatchMessageModel
import com.elritix.data.network.request.EmailPasswordModel
import com.elritix.data.network.request.FreeExchangeModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import com.elritix.data.network.request.MobileModel
import com.elritix.data.network.request.OrderModel
import com.elritix.data.network.request.PasswordModel
import com.elritix.data.network.request.PersonalizedBookExposeModel
import com.elritix.data.network.request.PrefersModel
import com.elritix.data.network.request.ProofreadPostModel
import com.elritix.data.network.request.RegisterModel
import com.elritix.data.network.request.SavePersonalizedSubClassModel
import com.elritix.data.network.request.SavePersonalizedTagModel
import com.elritix.data.network.request.SavePreferModel
import com.elritix.data.network.request.SearchByBookNameModel
import com.elritix.data.network.request.SearchModel
import com.elritix.data.network.request.ShelfSyncModel
import com.elritix.data.network.request.SnsModel
import com.elritix.data.network.request.TagsSearchModel
import com.elritix.data.network.request.WelfareReceiveModel
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface ApiService {

    /**
     * 添加追更书籍
     */
    @FormUrlEncoded
    @POST("v1/chaseUpdate.addBook")
    fun addChaseUpdateBook(@Field("book_id") bookId: String): Single<MessageModel>

    /**
     * 获取更新书籍列表
     */
    @GET("v1/index.updateBookList")
    fun getUpdateBookList(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<UpdateBookListModel>

    /**
     * 获取书籍对应的广告配置
     */
    @GET("v1/ads.list_new")
    fun getAdsListByBook(@Query("book_id") bookId: Int): Single<AdsConfigsModel>

    /**
     * 上报用户阅读的章节
     */
    @POST("v1/dp.user_read_chapter")
    fun postUserReadChapter(@Body body: Map<String, Int>): Completable

    /**
     * Huawei支付回调
     */
    @POST("v1/charge.huawei")
    fun postHuaweiCharge(@Body body: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * 获取分类列表
     */
    @GET("v1/book.classlist")
    fun getBookClassList(@Query("section_id") sectionId: Int): Single<List<GenreModel>>

    /**
     * api:/v1/user.check_emailcode_login
     * email:邮箱
     * send_type:是操作类型 设置(set) 重置(reset) 登录(login) 绑定(bind)
     * email_code:验证码
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode_login")
    fun checkEmailCodeLogin(
        @Field("email") email: String,
        @Field("send_type") sendType: String,
        @Field("email_code") code: String
    ): Single<MessageModel>

    /**
     * 弹窗广告配置
     */
    @GET("v1/popup.adsense")
    fun getPopupAdsense(@Query("pop_position") popPosition: Int): Single<ActOperationListModel>

    /**
     * 获取章节内容 (new)
     */
    @GET("v1/chapter2/{book_id}/{chapter_id}")
    fun getChapterDetailNew(
        @Path("book_id") bookId: Int,
        @Path("chapter_id") chapterId: Int,
        @Query("auto_subscribe") autoSubscribe: Int,
        @Query("is_preview_content") isPreviewContent: Int
    ): Single<ChapterDetailNewModel>


    /**
     * 取消订单
     * @param orderId 订单id
     */
    @GET("v1/order.cancel")
    fun cancelOrder(@Query("order_id") orderId: String): Single<MessageModel>

    /**
     * 批量删除接口
     */
    @POST("v1/messagecenter.batchDelete")
    fun deleteMessagesBatch(@Body batchMessageModel: BatchMessageModel): Single<MessageModel>

    /**
     * 设置当前用户的语言环境
     */
    @FormUrlEncoded
    @POST("v1/user.setUserLang")
    fun setUserLang(@Field("lang") langCode: String): Single<MessageModel>

    /**
     * 笔误投票
     */
    @FormUrlEncoded
    @POST("/v1/chapter.chapterProofreadVote")
    fun voteChapterProofread(@Field("id") id: Int, @Field("type") type: String): Single<MessageModel>


    /**
     * 获取笔误提交是否在的时间段信息，以及用户今日是否已达上限
     */
    @GET("/v1/chapter.chapterProofreadInfo")
    fun getChapterProofreadInfo(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int
    ): Single<Map<String, Int>>

    /**
     * A GET with no parameters whose response is decoded into a `MessageModel`. The returned
     * Single is cold. Each subscription runs its own copy of the call, so subscribing twice sends
     * the sync request twice. A non-2xx response reaches the subscriber as an error, not as a
     * `MessageModel`.
     */
    @GET("v1/user.syncFMBookData")
    fun syncFmBookData(): Single<MessageModel>

    /**
     * 绑定手机
     */
    @POST("v1/user.bindmobile")
    fun bindMobile(@Body mobileModel: MobileModel): Single<Any>

    /**
     * 批量获取推荐书籍列表（通用接口）
     *
     * @param appPage:app界面地址
     * @param bookId 书的id
     * @param offset initial offset index
     * @param limit  每一页多少本书
     */
    @GET("v1/recommend.get_with_content")
    fun getRecommendWithContent(
        @Query("app_page") appPage: String,
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int?,
        @Query("chapter_limit") chapterLimit: Int?
    ): Single<EndPageBookModel>

    /**
     * 获取积分墙列表
     */
    @GET("v1/wz/points_tj/list")
    fun getPointWallList(): Single<PointWallListModel>

    /**
     * 更新用户阅读记录
     */
    @POST("v1/readlog.save")
    fun saveReadLog(@Body readLogModel: ReadLogModel): Single<Any>

    /**
     * 获取用户中心通知标记（红点）
     */
    @GET("v1/notification.usercenter")
    fun getUserCenterNotification(): Single<UserBadgeModel>

    /**
     * 根据书名搜索
     */
    @POST("v1/search.book_name")
    fun searchBookByName(@Body searchByBookNameModel: SearchByBookNameModel): Single<PaginationModel<SearchBookModel>>

    /**
     * 奖励列表
     */
    @GET("v1/reward.List")
    fun getRewardList(): Single<List<RewardItemModel>>

    /**
     * 获取书籍列表
     * @param classType：class_id 或者 tag
     * @param targetClassId：根据class_type 做相应的匹配
     * @param offset : 查询起始索引
     * @param limit : 每页个数
     * @param sectionId : 内容分区
     * @return 书列表
     */
    @GET("v1/book.list")
    fun getBookList(
        @Query("class_type") classType: String,
        @Query("target_class_id") targetClassId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("section_id") sectionId: Int,
        @Query("status") status: Int?,
        @Query("order") order: Int?
    ): Single<PaginationModel<SearchBookModel>>

    /**
     * 前端检测书架中的书籍是否存在书库中
     */
    @POST("v1/bookshelf.checkExists")
    fun checkBookShelfExists(@Body bookIdsMap: Map<String, Array<String>>): Single<Map<String, List<String>>>

    /**
     * VIP推荐列表
     */
    @GET("v1/recommend.get_vip_list")
    fun getVipRecommendList(): Single<List<StoreRecommendModel>>

    /**
     * 设置用户密码
     */
    @POST("v1/user.setpass")
    fun setPassword(@Body passwordModel: PasswordModel): Single<AuthModel>

    /**
     * 签到信息领取
     */
    @POST("v1/welfare.receive")
    fun receiveWelfare(@Body welfareReceiveModel: WelfareReceiveModel): Single<MessageModel>

    /**
     * 获取全局消息分页列表
     */
    @GET("v1/siteMessage.getList")
    fun getDLMessageList(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<DLMessageDataModel>

    /**
     * 绑定社交账号
     */
    @GET("v1/user.bindsns")
    fun bindSnsAccount(@QueryMap params: Map<String, String>): Single<Any>

    /**
     * 使用礼包中的礼物打赏书籍
     */
    @FormUrlEncoded
    @POST("v1/book.rewardPrizeToBookByPack")
    fun rewardPrizeToBookByPack(
        @Field(
            "book_id"
        ) bookId: Int, @Field("pack_prize_id") packPrizeId: Int, @Field("reward_num") rewardNum: Int
    ): Single<MessageModel>

    /**
     * 获取书架数据
     */
    @GET("v1/bookshelf.pull")
    fun pullBookShelf(
        @Query("mode") mode: Int,
        @Query("section", encoded = true) section: String?
    ): Single<ResponseBody>

    /**
     * 新书信息
     */
    @GET("v1/new_book.index")
    fun getNewBookIndex(@Query("section") sectionId: Int): Single<List<StoreRecommendModel>>

    /**
     * 月卡列表详情
     * @param offset int 账户记录获取起始索引
     * @param limit int 每页显示条数
     */
    @GET("v1/user.premium_more")
    fun getPremiumMore(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<PremiumModel>>

    /**
     * 得到章节订阅提示
     * (用于内容页)
     */
    @GET("v1/chapter.subscribe_tips2")
    fun getChapterSubscribeTips(@Query("book_id") bookId: Int,
                                @Query("chapter_id") chapterId: Int,
                                @Query("spread_shield") spreadShield: Boolean?): Single<ChapterSubscribeInfoModel>

    /**
     * 根据product_id获取商品信息
     */
    @GET("v1/charge.info_by_product_id")
    fun getProductInfoByProductId(@QueryMap params: Map<String, String>): Single<PurchaseProductModel>

    /**
     * Uses the same `recommend.index` family as `getRecommendIndex`, but this one also sends a
     * `new_user` integer flag. Query parameters are appended in declaration order. For example,
     * section 1 with newUser 0 requests `v1/recommend.index2?section=1&new_user=0`. Both arguments
     * are non-null `Int`s, so both keys are always present in the query.
     */
    @GET("v1/recommend.index2")
    fun getNewTypeStoreRecommend(@Query("section") section: Int, @Query("new_user") newUser: Int): Single<List<StoreRecommendModel>>

    /**
     * 意见反馈
     * feed_content:反馈内容
     * feed_class:反馈分类
     * parent_id：回复的反馈 id
     * system:ios 或 android
     */
    @Multipart
    @JvmSuppressWildcards
    @POST("v1/feedback.add")
    fun postFeed(
        @Part("feed_content") feedContent: RequestBody,
        @Part("parent_id") parentId: Int,
        @Part("feed_class") feedClass: Int,
        @Part("system") system: String,
        @Part images: List<MultipartBody.Part>
    ): Single<MessageModel>

    /**
     * 获取相关专题列表
     */
    @GET("v1/topic.relevant_list")
    fun getRelevantTopicList(@Query("section") section: Int, @Query("book_id") bookId: Int): Single<List<BookTopicModel>>

    /**
     * 获取书籍打赏记录
     */
    @GET("/v1/reward.history")
    fun getBookRewardList(
        @Query("book_id") bookId: Int,
        @Query("is_html") isHtml: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<BookRewardModel>>

    /**
     * 获得商品的渠道编码信息
     */
    @GET("v1/product.discount2")
    fun getDiscountProduct(
        @Query("channel_code") channelCode: String,
        @Query("currency") currency: String
    ): Single<DiscountProductModel>

    /**
     * 领取每日免费书币 (new2)
     */
    @GET("v1/welfare.daily_new_reuse")
    fun getDailyWelfareReuse(): Single<BenefitsModel>

    /**
     * 领取充值奖励
     * api:/v1/charge.receive_prize
     */
    @FormUrlEncoded
    @POST("v1/charge.receive_prize")
    fun receiveChargePrize(@Field("event_id") eventId: Int, @Field("prize_id") prizeId: Int): Single<MessageModel>

    /**
     * 订阅多个章节
     */
    @POST("v1/chapter.batch2")
    fun batchSubscribe(@Body batchModel: ChapterBatchModel): Single<Any>

    /**
     * 书架推荐分页数据
     */
    @GET("v1/bookshelf.bookShelfNewestRecommend")
    fun getBookShelfNewestRecommend(@Query("section") section: Int): Single<RecentCollectModel>

    /**
     * 支付宝支付
     */
    @POST("v1/charge.alipay")
    fun createAlipayOrder(@Body orderModel: OrderModel): Single<AliPayModel>

    /**
     * 领取话费
     * 返回是否领取成功
     */
    @GET("v1/fuel.receive")
    fun receiveFuel(@Query("card_type") cardType: Int?): Single<Boolean>

    /**
     * 获取免费信息
     */
    @GET("v1/book.free_info")
    fun getBookFreeInfo(@Query("book_id") bookId: Int): Single<BookFreeInfoModel>

    /**
     * 专题精选推荐列表
     * id:id分区
     * section:内容分区
     */
    @GET("v1/item_recommend.index")
    fun getItemRecommend(@Query("id") id: String, @Query("section") section: Int): Single<TopicRecommendModel>

    /**
     * 自动注册
     */
    @POST("v1/user.auto_register")
    fun autoRegister(@Body authUuidModel: AuthUuidModel): Single<AuthModel>

    /**
     * Sends the map as the request body, serialized by the converter registered on the Retrofit
     * instance. An empty map still sends an empty object and does not skip the request. The
     * Completable discards any response body. It completes on a 2xx status and errors otherwise.
     * Nothing happens until it is subscribed. `reportBookShow` posts the same map shape to the
     * sibling `v1/cr/report/bookShow` path.
     */
    @POST("v1/cr/report/bookClick")
    fun reportBookClick(@Body map: Map<String, String>): Completable

    /**
     * 每日领取福利
     */
    @GET("v1/vip.pick_daily_premium2")
    fun pickDailyPremiumV2(): Single<VipDailyRewardsModel>

    /**
     * 请求VIP的打赏
     * book_id:需要打赏的书id
     * prize_id:打赏礼物的id
     */
    @FormUrlEncoded
    @POST("v1/book.reward2")
    fun rewardBookPrize(
        @Field("book_id") bookId: Int,
        @Field("prize_id") prizeId: Int
    ): Single<MessageModel>

    /**
     * 刷新推荐位置数据
     * @param posName 位置名称
     * @param section 内容
     * @param showType 显示类型
     * @param showNum 显示数量
     */
    @GET("/v1/recommend.posRefresh")
    fun refreshRecommendPosition(
        @Query("pos_name") posName: String,
        @Query("section") section: Int,
        @Query("show_type") showType: String,
        @Query("show_num") showNum: Int,
        @Query("channel_id") channelId: String
    ): Single<StoreRecommendModel>

    /**
     * 获取限时免费的书籍
     */
    @GET("v1/recommend.freelist")
    fun getFreeBookList(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<PaginationModel<LimitedFreeBookModel>>

    /**
     * 每日领取福利
     */
    @GET("v1/vip.pick_daily_premium")
    fun pickDailyPremium(): Single<DailyRewardsModel>

    /**
     * 获取快速入口
     */
    @GET("v1/index.quickentry")
    fun getQuickEntry(): Single<ActQuickMapModel>

    /**
     * 获取VIP充值列表
     */
    @GET("v1/charge.chargeVipList")
    fun getChargeVipList(@QueryMap params: Map<String, String>): Single<PurchaseWithVipModel>

    /**
     * 上报安装渠道信息
     * referrer:传入 Install Referrer
     */
    @FormUrlEncoded
    @POST("v1/report.installReferrer")
    fun reportInstallReferrer(
        @Field("referrer") referrer: String,
        @Field("type") type: String
    ): Single<MessageModel>

    /**
     * 获取书架评分书籍
     * section 内容划分
     */
    @GET("v1/bookshelf.gradeBook")
    fun getGradeBooks(@Query("section") sectionId: Int): Single<Map<String, List<ShelfGradeBookModel>>>

    /**
     * 获取7天签到信息
     */
    @GET("v1/sign.continued_list")
    fun getSignContinuedList(): Single<WelfareSignModel>

    /**
     * 图书推荐子页
     * id:id分区
     * section:内容分区
     */
    @GET("/v1/item_recommend.index")
    fun fetchSubRecommend(
        @Query("id") id: Int,
        @Query("section") section: Int
    ): Single<SubRecommendModel>

    /**
     * 获取随机书籍和banner列表
     */
    @GET("v1/recommend.rand_banner")
    fun getRandomBanner(
        @Query("hidden_book") hiddenBook: Int,
        @Query("section") sectionId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SelectedModel>>


    /**
     * 获取用户的话费领取列表（分页）
     */
    @GET("v1/fuel.logs")
    fun getFuelLogs(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<PaginationModel<FuelLogItemModel>>

    /**
     * api:/v1/user.email_set_pass
     * email:邮箱
     * password:密码
     * email_code:验证码
     * send_type:是操作类型 设置(set) 重置(reset) 登录(login) 绑定(bind)
     */
    @FormUrlEncoded
    @POST("v1/user.email_set_pass")
    fun setEmailPassword(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("email_code") emailCode: String,
        @Field("send_type") sendType: String
    ): Single<AuthModel>

    /**
     * 获取七天签到信息
     */
    @GET("v1/sign.continued2")
    fun getSignContinued(@Query("section") section: Int, @Query("ads") ads: Int): Single<DialogRecommendModel>

    /**
     * 获取deeplink信息
     */
    @GET("v1/deeplink.info")
    fun getDeeplinkInfo(
        @Query("campaign_id") campaignId: String,
        @Query("advertise_id") advertiseId: String
    ): Single<Map<String, String>>

    /**
     * 获取广告配置
     */
    @GET("v1/ads.config")
    fun getAdsConfig(): Single<AdsConfigModel>

    /**
     * 获取系统开关配置
     */
    @GET("v1/version.system_switch")
    fun getSystemSwitch(): Single<ReaderWelfareCenterModel>

    /**
     * 点击「充值」按钮之后弹出的【留存弹窗】
     */
    @GET("v1/charge.toStayPopup")
    fun getToStayPopup(): Single<RetainPaymentModel>

    /**
     * 打赏书籍
     * book_id:需要打赏的书id
     * coin:打赏多少个币
     */
    @FormUrlEncoded
    @POST("v1/book.reward")
    fun rewardBookWithCoin(@Field("book_id") bookId: Int, @Field("coin") coin: Int): Single<Any>

    /**
     *获取搜索过滤器
     */
    @POST("v1/search.filters")
    fun getSearchFilters(@Body searchModel: SearchModel): Single<SearchFilterModel>


    /**
     * 设置昵称
     */
    @FormUrlEncoded
    @POST("v1/user.nick")
    fun setNickname(@Field("nickname") nickName: String): Single<Any>

    /**
     * 获取图书的简化目录表
     */
    @GET("v1/book/{book_id}/simple_chapters")
    fun getBookCatalog(
        @Path("book_id") bookId: Int,
        @Query("sort") sort: Int,
        @Query("spread_shield") spreadShield: Boolean?
    ): Single<SimpleBookCatalogModel>

    /**
     * 获取阅读结束页
     */
    @GET("v1/book.end_relation")
    fun getBookEndRelation(@Query("book_id") bookId: Int): Single<BookEndRelationModel>

    /**
     * app推荐接口
     * app_page : 页面类型
     * section：分区ID
     */

    @GET("v1/recommend.get")
    fun getRecommend(
        @Query("app_page") appPage: String,
        @Query("section") section: Int,
        @Query("num") num: Int?
    ): Single<RecommendModel>

    /**
     * 重置密码
     */
    @POST("v1/user.resetpass")
    fun resetPassword(@Body passwordModel: PasswordModel): Single<Any>

    /**
     * 举报内容
     * chapter_id:章节id
     * type:举报类型
     */
    @FormUrlEncoded
    @POST("v1/report.book_content")
    fun reportBookContent(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("type") type: String
    ): Single<MessageModel>

    /**
     * 获取用户追更书籍列表
     */
    @GET("v1/chaseUpdate.userBookAllList")
    fun listReminderBooks(): Single<ReminderBookListModel>

    /**
     * 获取邀请弹窗数据
     */
    @GET("v1/event.invite")
    fun getInviteEvent(@Query("book_id") bookId: Int): Single<InviteEventModel>

    /**
     * 获取普通礼券详情
     * offset : 分页起始的数据
     * limit : 一页有几条数据
     */
    @GET("v1/user.premium")
    fun getPremium(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<PremiumModel>>

    /**
     * 保存书架信息
     */
    @GET("v1/bookshelf.save")
    fun addToBookShelf(
        @Query("tid") tid: Int,
        @Query("status") status: Int,
        @Query("top") top: Int,
        @Query("order") order: Float,
        @Query("order_file") orderFile: Float,
        @Query("parent_tid") parentTid: String
    ): Single<MessageModel>

    /**
     * 获取用户绑定的社交网络账号
     */
    @GET("/v1/user.snsdetail")
    fun bindAccount(): Single<BindAccountModel>

    /**
     * 获取用户中心通知标记（红点）v3
     */
    @GET("v1/notification.usercenterV3")
    fun getUserBadgeV3(): Single<UserBadgeModel>

    /**
     * 获取阅读记录分页数据
     */
    @GET("v1/readlog.pull")
    fun pullCloudHistory(
        @Query("next_offset") nextOffset: String?,
        @Query("limit") lastTimeStamp: Int,
        @Query("section", encoded = true) section: String?
    ): Single<PaginationModel<ReadLogItemModel>>

    /**
     * 优惠书籍列表
     * limit:每页显示数据
     */
    @GET("/v1/recommend.discoun_book")
    fun getDiscountBooks(
        @Query("id") id: Int,
        @Query("limit") limit: Int,
        @Query("next_id") nextId: Int
    ): Single<StoreRecommendModel>

    /**
     * 推荐书籍操作接口
     */
    @FormUrlEncoded
    @POST("v1/pr2/book/opt")
    fun postPersonalizedBookOpt(
        @Field("section") section: Int,
        @Field("book_id") bookId: Int,
        @Field("opt") opt: String
    ): Completable

    /**
     * Upload device advertising id
     *
     * api:/v1/report.app_id
     * oaid:设备广告标识
     */
    @GET("v1/report.app_id")
    fun reportAppId(
        @Query("gaid") gaid: String,
        @Query("oaid") oaid: String,
        @Query("distinct_id") distinctId: String,
        @Query("from_channel") fromChannel: String
    ): Single<MessageModel>

    /**
     * 保存书架
     */
    @POST("v1/shelf.save")
    fun saveShelf(@Body body: Map<String, String>): Single<Any>


    /**
     * 获取广告奖励信息
     */
    @GET("v1/ads.reward")
    fun getAdsReward(): Single<AdsRewardModel>

    /**
     * 获取VIP充值列表
     */
    @GET("v1/charge.vip_list")
    fun getVipList(
        @Query("channel_code") channelCode: String,
        @Query("privilege_info") privilegeInfo: String
    ): Single<UserVIPInfoDetailModel>

    /**
     * 获取用户中心的九宫图
     */
    @GET("v1/user.userCenterMotionMenu")
    fun fetchUserMotionMenu(): Single<List<MotionMenuModel>>

    /**
     * 用户不感兴趣的接口
     * section:分区
     */
    @FormUrlEncoded
    @POST("v1/bookshelf.gradeDislike")
    fun dislikeGrade(@Field("book_id") id: Int, @Field("section") section: Int): Single<MessageModel>

    /**
     * 获取用户信息
     */
    @GET("v1/user.info")
    fun getUserInfo(): Single<UserModel>

    /**
     * 我的反馈列表
     * offset:分页索引数据
     * limit:分页一页有多少数据
     */
    @GET("v1/feedback.my_feedback_list")
    fun getUserFeedList(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<UserFeedModel>>

    /**
     * google订阅支付回调
     */
    @POST("v1/charge.google_subscribe")
    fun subscribeGoogle(@Body body: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * 获取vip信息及是否为vip
     */
    @GET("v1/myvip.simple")
    fun getVipInfo(): Single<VIPInfoModel>

    /**
     * google订阅支付回调
     */
    @POST("v1/charge.google_subscribe2")
    fun subscribeGoogleV2(@Body body: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * 未登陆的广告配置
     */
    @GET("v1/ads.unlogin_list_new")
    fun getUnloginAdsList(): Single<AdsConfigsModel>

    /**
     * 上传用户头像图片
     */
    @Multipart
    @JvmSuppressWildcards
    @POST("v1/user.upload_avatar")
    fun uploadAvatar(@Part part: MultipartBody.Part): Single<UploadAvatarModel>

    /**
     * 屏蔽用户
     *
     * block_user_id:屏蔽用户的id
     */
    @FormUrlEncoded
    @POST("v1/user.block")
    fun blockUser(@Field("block_user_id") block_user_id: String): Single<MessageModel>

    /**
     * 获取排行榜名称
     */
    @GET("v1/rank.name")
    fun getRankNames(@Query("section_id") sectionId: Int): Single<List<RankNameModel>>

    /**
     * 精选推荐
     * section:内容分区
     * limit:每页显示数据
     */
    @GET("v1/recommend.featured")
    fun getFeaturedRecommend(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SelectedRecommendModel>>

    /**
     * 获得笔误列表
     * chapter_id:章节ID
     * what_paragraph:段落
     */

    @GET("/v1/chapter.chapterProofreadList")
    fun getChapterProofreadList(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int,
        @Query("what_paragraph") whatParagraph: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<PaginationModel<ProofreadInfoModel>>

    /**
     * 获取用户最新的订单查询信息
     */
    @GET("v1/order.latest_query")
    fun getLatestOrderQuery(@Query("channel_code") channelCode: String): Single<PaymentOrderModel>

    /**
     * section:内容分区
     * timestamp:请求时的时间戳
     * auth_token:认证字符串
     */
    @FormUrlEncoded
    @POST("v1/pr1/click")
    fun postPersonalizedClick(
        @Field("section") section: String,
        @Field("book_id") bookId: String,
        @Field("timestamp") timestamp: Long,
        @Field("auth_token") authToken: String
    ): Completable

    /**
     * 给书籍投月票
     * book_id:需要投票的书籍id
     * vote_number:投的月票数量
     */
    @FormUrlEncoded
    @POST("v1/month_ticket.vote")
    fun voteMonthTicket(@Field("book_id") bookId: String, @Field("vote_number") voteNum: String): Single<VoteMonTicketModel>

    /**
     * 获取偏好书籍
     */
    @GET("/v1/user.preference_book")
    fun getPreferenceBook(@Query("book_id") bookId: Int): Single<BookDetailTodayBookModel>

    /**
     * 获取用户余额
     */
    @GET("v1/user.surplus")
    fun getUserSurplus(): Single<BalanceModel>

    /**
     * 保存推荐标签
     */
    @POST("v1/pr2/v2/tag/opt")
    fun savePersonalizedTag(@Body body: SavePersonalizedTagModel): Completable

    /**
     * 获取阅读偏好书籍列表
     */
    @GET("v1/user.readingPreferenceBookList")
    fun getReadingPreferenceBookList(
        @Query("section_id") sectionId: Int,
        @Query("page") page: Int,
        @Query("like_book_page") likeBookPage: Int,
        @Query("other_book_page") otherBookPage: Int,
        @Query("current_class[]") params: IntArray
    ): Single<PreferenceBookListModel>

    /**
     * 阅读时长上报
     */
    @FormUrlEncoded
    @POST("v1/report.reading")
    fun reportReading(@Field("during") during: Int): Single<ReadingReportModel>

    /**
     * 获取已订阅章节
     */
    @GET("v1/chapter.ordered")
    fun getSubscriptionChapterIds(@Query("book_id") bookId: Int, @Query("spread_shield") spreadShield: Boolean?): Single<BookSubscriptionModel>

    /**
     * 订阅多个章节(QuickMenu)
     * bookId:书的id
     * chapterNum:要订阅的章节数量
     * batch:要订阅的第几批
     * beginChapterId:批量订阅起始章节id
     */
    @FormUrlEncoded
    @POST("v1/chapter.batch3")
    fun subscribeChapterBatch(
        @Field("book_id") bookId: Int,
        @Field("chapter_num") chapterNum: Int,
        @Field("batch") batch: Int?,
        @Field("begin_chapter_id") beginChapterId: Int?
    ): Single<Any>

    /**
     * 给书籍投票
     * book_id:需要投票的书籍id
     * vote_num:投票数量
     */
    @FormUrlEncoded
    @POST("v1/book.vote2")
    fun voteBookV2(@Field("book_id") bookId: Int, @Field("vote_num") voteNum: Int): Single<MessageModel>

    /**
     * api:/v1/user.check_emailcode
     * email:邮箱
     * send_type:是操作类型 设置(set) 重置(reset) 登录(login) 绑定(bind)
     * email_code:验证码
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode")
    fun checkEmailCode(
        @Field("email") email: String,
        @Field("send_type") sendType: String,
        @Field("email_code") code: String
    ): Single<MessageModel>

    /**
     * 检查手机号
     */
    @FormUrlEncoded
    @POST("v1/user.checkmobile")
    fun checkMobile(@Field("mobile") mobile: String): Single<CheckerModel>

    /**
     * 获取首页的banner图片
     * section:内容分区
     */
    @GET("v1/banner.indexV2")
    fun getBanners(@Query("section") sectionId: Int, @Query("channel_id") id: Int): Single<List<BannerModel>>

    /**
     * 检查用户输入密码是否合格
     */
    @FormUrlEncoded
    @POST("v1/user.password_check")
    fun checkPassword(@Field("password") password: String): Single<MessageModel>

    /**
     * 获取专题书籍列表
     */
    @GET("v1/topic.get_book_list")
    fun getTopicBookList(@Query("id") id: Int): Single<BookTopicListModel>

    /**
     * Use discount coupons
     *
     * api:/v1/prize.use_prize
     */
    @FormUrlEncoded
    @POST("v1/prize.use_prize")
    fun usePrize(@Field("id") couponId: Int): Single<CouponPopupModel>

    /**
     * 获取书架分页数据
     */
    @GET("v1/bookshelf.lists")
    fun getBookShelfLists(
        @Query("offset") nextOffset: String?,
        @Query("limit") lastTimeStamp: Int,
        @Query("mode") mode: Int,
        @Query("section", encoded = true) section: String?
    ): Single<BookShelfPullDataModel>

    /**
     * 获取章节充值商品
     */
    @GET("v1/charge.chapterItem")
    fun getChapterItem(@QueryMap params: Map<String, String>): Single<PurchaseProductModel>

    /**
     * 发送登陆邮箱
     * email:邮箱
     * send_type:是操作类型 设置(set) 重置(reset) 登录(login) 绑定(bind)
     * code:验证码
     */
    @FormUrlEncoded
    @POST("v1/user.send_email_login")
    fun sendLoginEmail(
        @Field("email") email: String,
        @Field("send_type") sendType: String,
        @Field("code") code: String?
    ): Single<MessageModel>

    /**
     * 根据分区获取排行榜列表
     */
    @GET("v1/bookRank2.list")
    fun listRankingTab(@Query("section") sectionId: Int): Single<RankingTabListModel>

    /**
     * 上报用户扩展信息
     */
    @FormUrlEncoded
    @POST("v1/user.upExtend")
    fun upExtend(@Field("user_length") userLength: Int): Completable

    /**
     * 用户打赏记录
     */
    @GET("v1/user.reward")
    fun getUserRewards(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<RewardDetailModel>>

    /**
     * 获取盗版书籍链接
     */
    @GET("v1/report.tortBookUrl")
    fun getReportInfo(@Query("book_id") bookId: Int): Single<List<TortBookInfoModel>>

    /**
     * 通过类型来获取消息
     */
    @GET("v1/messagecenter.listByType")
    fun getMessagesByType(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("is_html") isHtml: Int
    ): Single<MessageDataModel>

    /**
     * 打赏排行榜
     * limit:需要几个用户数据
     */
    @GET("/v1/reward.ranking")
    fun getBookRewardRanking(@Query("book_id") bookId: Int, @Query("limit") limit: Int): Single<FanRanksListModel>

    /**
     * 获取新人首页配置
     * section:内容分区
     * is_new_user：是否新人
     */
    @GET("v1/recommend.newUserIndex")
    fun getNewUserIndex(@Query("section") section: Int, @Query("is_new_user") newUserFlag: Int): Single<List<StoreRecommendModel>>

    /**
     * 获取同一个作者的其他书籍信息
     * bookId 书的id
     */
    @GET("v1/search.same_author")
    fun getSameAuthorBooks(@Query("book_id") bookId: Int, @Query("is_get_current_book") isGetCurrentBook: Int): Single<List<SearchBookModel>>

    /**
     * 获取频道推荐
     * section:内容分区
     */
    @GET("v1/channel.index")
    fun fetchSubRecommendByRecommendId(@Query("channel_id") channelId: String, @Query("section") section: Int): Single<SubRecommendModel>

    /**
     * 同步书架
     */
    @POST("v1/shelf.sync")
    fun syncShelf(@Body body: ShelfSyncModel): Single<Any>

    /**
     * 获取支付渠道列表
     */
    @GET("v1/charge.channel_pay_list")
    fun getPaymentChannelsPayList(@QueryMap params: Map<String, String>): Single<PaymentChannelsPayListModel>

    /**
     * Email check
     * api:/v1/user.check_email
     * email:邮箱
     */
    @FormUrlEncoded
    @POST("v1/user.check_email")
    fun checkEmail(@Field("email") email: String): Single<EmailCheckModel>

    /**
     * 完成任务奖励领取
     */
    @FormUrlEncoded
    @POST("v1/task.finish_reuse")
    fun finishReuseTask(@Field("id") id: Int): Single<MessageModel>

    /**
     * 获取热词汇总
     */
    @GET("v1/search.hot_keyword")
    fun getHotKeywords(@Query("section") section: Int): Single<Array<String>>

    /**
     * 批量下载的提示
     */
    @FormUrlEncoded
    @POST("v1/chapter.download_batch_tips")
    fun getDownloadBatchTips(@Field("book_id") bookId: Int): Single<TipsChapterDownloadModel>

    /**
     * 获取专题书籍列表
     */
    @GET("v1/topic.topic_book_list")
    fun getTopicTypeBooks(
        @Query("topic_type") type: Int,
        @Query("section") sectionId: Int?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<BookTopicModel>>

    /**
     * 获取排行榜书籍列表
     * limit:查询数量
     * page:页码
     */
    @GET("v1/bookRank2.book_list")
    fun listRankingBook(
        @Query("rank_id") rankId: String,
        @Query("section") section: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Single<RankingBookListModel>

    /**
     * user create tag
     * book_id:需要添加标签的book_id
     */
    @FormUrlEncoded
    @POST("v1/tag.add")
    fun addTag(@Field("book_id") bookId: Int, @Field("tag") tagId: String): Single<MessageModel>

    /**
     * PayPal 支付回调
     */
    @FormUrlEncoded
    @POST("v1/charge.paypal")
    fun payPaypal(@Field("product_id") productId: String, @Field("payment_id") paymentId: String): Single<Any>

    /**
     * 获取热搜词
     */
    @GET("v1/hotsearch.words")
    fun getHotSearchWords(): Single<SearchHotModel>

    /**
     * Register
     *
     * api:/v1/user.register
     */
    @POST("v1/user.register")
    fun register(@Body registerModel: RegisterModel): Single<AuthModel>

    /**
     * 获得热门图书
     */
    @GET("v1/book.similar_hot_unread")
    fun getSimilarHotUnreadBook(@Query("book_id") bookId: Int, @Query("limit") limit: Int): Single<RecentCollectModel>

    /**
     * 兑换兑换券
     * redeemCode:兑换券码
     */
    @GET("v1/redeem.exchange")
    fun exchangeRedeemCode(@Query("redeem_code") redeemCode: String): Single<Any>

    /**
     * 推荐书籍展示接口
     */
    @POST("v1/pr2/book/show")
    fun postPersonalizedBookShow(@Body body: PersonalizedBookExposeModel): Completable

    /**
     * 同步消费数据
     */
    @GET("v1/user.syncCostData")
    fun syncCostData(): Single<MessageModel>

    /**
     * 获取热搜榜单
     */
    @GET("v1/hotsearch.book")
    fun getHotSearchBooks(@Query("section") sectionId: Int?): Single<SearchHotBookModel>

    /**
     * get book extension check is latest
     */
    @GET("v1/book.extention")
    fun isNewBook2(@Query("book_id") bookId: Int): Single<CheckNewBookModel>

    /**
     * 精选专题推荐分页数据
     * section:内容分区
     * limit:每页显示数据
     */
    @GET("v1/recommend.featured_special")
    fun getFeaturedSpecial(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<SelectedRecommendModel>>

    /**
     * 批量下载
     */
    @FormUrlEncoded
    @POST("v1/chapter.download_batch_list")
    fun getListChapterDownload(
        @Field("book_id") bookId: Int,
        @Field("begin_chapter_id") beginChapterId: Int?
    ): Single<ChapterDownloadListModel>

    /**
     * 获取用户屏蔽列表
     */
    @GET("v1/complaint.user_shield_list")
    fun getShieldList(): Single<ShieldListModel>

    /**
     * 上传firebase推送id
     */
    @GET("v1/firebase.upload_id")
    fun uploadFirebaseId(@Query("push_id") pushId: String): Single<Any>

    /**
     * 获取偏好设置列表
     */
    @GET("/v1/user.preference_list")
    fun getPreferenceList(@Query("section") section: Int, @Query("select_type") selectType: Int): Single<PreferenceModel>

    /**
     * 获取书籍消费明细
     */
    @GET("v1/user.cost_detail")
    fun getCostDetail(@Query("book_id") bookId: Int, @Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<CostDetailModel>>

    /**
     * 获取用户的月票数据
     */
    @GET("v1/month_ticket.user_balance")
    fun getMonthTicketBalance(): Single<MonTicketModel>

    /**
     * 打赏排行前三
     */
    @GET("/v1/reward.reward_rank")
    fun rewardTopThree(@Query("book_id") bookId: Int): Single<RewardTopThreeModel>

    /**
     * 获取批量订阅详情
     */
    @GET("v1/user.batch_detail")
    fun getBatchDetail(
        @Query("book_id") bookId: Int,
        @Query("parent_id") parentId: Int,
        @Query("offset") offset: Int
    ): Single<List<BatchSubscribeDetailModel>>

    /**
     * 同步书架
     */
    @POST("v1/bookshelf.sync")
    fun syncBookShelf(@Body params: RequestBody): Single<ResponseBody>

    /**
     * 搜索框为空的时候显示的内容
     */
    @GET("v1/search.placeholder_list")
    fun getPlaceholderList(@Query("section") section: Int, @Query("num") num: Int): Single<PlaceholderListModel>

    /**
     * 获取当前闪屏图片
     */
    @GET("v1/recommend.splash")
    fun getSplash(): Single<SplashModel>

    /**
     * 根据手机发送验证码
     */
    @FormUrlEncoded
    @POST("v1/sms.send")
    fun sendSms(@Field("mobile") mobile: String): Single<Any>

    /**
     * 推荐书籍二级页面
     * section:内容分区
     */
    @GET("v1/pr2/book/expandContent")
    fun getExpandContent(@Query("section") section: Int, @Query("book_id") bookId: Int): Single<PersonalizedExpandBookModel>

    /**
     * 微信支付
     */
    @POST("v1/charge.weixin")
    fun createWechatOrder(@Body body: OrderModel): Single<WechatPayModel>

    /**
     * Counterpart of `reportBookClick`, with the same `Map<String, String>` body and a Completable
     * result, but sent to the `bookShow` path under `v1/cr/report`. All values must already be
     * strings, so callers convert numeric ids before building the map. Like the other Completable
     * reporters here, it only signals success or failure and never hands back a server payload.
     */
    @POST("v1/cr/report/bookShow")
    fun reportBookShow(@Body map: Map<String, String>): Completable

    /**
     * 获取同一个作者的其他书籍信息
     */
    @GET("v1/search.same_author_new")
    fun getSameAuthorBooksNew(@Query("book_id") bookId: Int): Single<SameAuthorBooksModel>

    /**
     * 猜你喜欢
     */
    @GET("v1/index.guessyoulike")
    fun getGuessYouLike(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<List<BookModel>>

    /**
     * 增加评论投诉内容
     */
    @POST("v1/comment.complaint_save")
    @FormUrlEncoded
    fun saveCommentComplaint(
        @Field("comment_id") commentId: Int,
        @Field("complaint_type") type: Int
    ): Single<ComplaintChapterModel>

    /**
     * 同步数据到书架云端并返回结果
     */
    @POST("v1/shelf.sync")
    fun syncShelfCloudList(@Body body: ShelfSyncModel): Single<List<CloudShelfModel>>

    /**
     * 获取推荐标签列表
     */

    @GET("v1/pr2/v2/tag/getList")
    fun getPersonalizedTagList(@Query("section") section: Int): Single<PersonalTagAndClassListModel>

    /**
     * 限免兑换
     */
    @POST("v1/user.freelimit_exchange")
    fun exchangeFreeLimit(@Body postModel: FreeExchangeModel): Single<MessageModel>

    /**
     * 获取礼券列表
     */
    @GET("v1/prize.use_prize_list")
    fun getUsePrizeList(
        @Query("user_status") userStatus: Int,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): Single<BenefitsCardListModel<BenefitsCardModel>>

    /**
     * 获取支付渠道
     */
    @GET("v1/channel.list")
    fun getPaymentChannels(): Single<PaymentChannelsModel>

    /**
     * 关注作者
     * author_user_id => 作者id
     * status => 关注状态
     */
    @GET("v1/user.follow_author")
    fun followAuthor(
        @Query("author_user_id") authorUserId: Int,
        @Query("status") status: Int
    ): Single<MessageModel>

    /**
     * 获取版本提示
     */
    @GET("v1/version.tips")
    fun getVersionTips(): Single<AppVersionModel>

    /**
     * 签到信息签到
     * position:签到哪一天
     */
    @FormUrlEncoded
    @POST("v1/user.sign")
    fun signIn(@Field("position") position: Int): Single<CheckInModel>

    /**
     * 获取书籍尾页专享礼券活动信息
     */
    @GET("v1/event.bookLastPageGetPremiumActivity")
    fun getBookLastPageActivity(@Query("book_id") bookId: Int): Single<DedicatedCouponInfoModel>

    /**
     * 反馈给服务器用
     * page_url：出现问题的页面的地址,
     * content:反馈内容
     * file:附件（图片）
     */
    @Multipart
    @POST("v1/report.error_submit")
    @JvmSuppressWildcards
    fun submitErrorReport(
        @Part("content") content: RequestBody,
        @Part("page_url") pageUrl: String?,
        @Part file: MultipartBody.Part?
    ): Single<MessageModel>

    /**
     * 获取用户的书籍笔误信息
     */
    @GET("/v1/book.userProofread")
    fun getUserProofread(@Query("book_id") bookId: Int): Single<UserProofreadModel>

    /**
     * 新版推荐标签
     */
    @GET("v1/recommend.tag_group_list")
    fun getNewGenre(@Query("section") sectionId: Int): Single<NewGenreListModel>

    /**
     * 推荐书籍第二版
     */
    @GET("v1/pr2/v2/book/getList")
    fun getPersonalizedBookList(
        @Query("section") section: Int,
        @Query("last_book_id") lastPageId: Int,
        @Query("subclass_ids") subclassIds: String,
        @Query("book_status") bookStatus: Int,
        @Query("sort_type") sortType: String
    ): Single<PersonalizedFilterModel>

    /**
     * 保存用户偏爱类型
     */
    @POST("v1/recommend.saveUserPref")
    fun saveUserPreference(@Body preferModel: SavePreferModel): Single<MessageModel>

    /**
     * 上报广告配置
     */
    @POST("v1/report.reportConfigAdvertised")
    fun reportConfigAdvertised(@Body type: String): Completable

    /**
     * 书城推荐首页
     */
    @GET("v1/recommend.index")
    fun getRecommendIndex(@Query("section") section: Int): Single<List<StoreRecommendModel>>

    /**
     * 获得商品的渠道编码信息
     */
    @GET("v1/product.vip")
    fun getVipProduct(
        @Query("channel_code") channelCode: String,
        @Query("currency") currency: String
    ): Single<FuelPackageCardModel>

    /**
     * 获取用户收益列表（分页）
     */
    @GET("v1/user.incomeList")
    fun getIncomeList(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<WalletDetailsModel>>

    /**
     * 获取频道列表
     */
    @GET("v1/index.channelList")
    fun fetchDiscoverChannelList(@Query("section") section: Int): Single<DiscoverChannelListModel>

    /**
     * 章节笔误提交
     */
    @POST("/v1/chapter.addChapterProofread")
    fun addChapterProofread(@Body model: ProofreadPostModel): Single<MessageModel>

    /**
     * 获取章节评论信息
     */
    @GET("v1/v2/comment.chapterCommentData")
    fun getChapterCommentData(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int
    ): Single<ChapterCommentDataModel>

    /**
     * 设置email
     * api:/v1/user.set_email
     * user_email:邮箱
     * email_code:验证码
     */
    @FormUrlEncoded
    @POST("v1/user.set_email")
    fun setEmail(
        @Field("user_email") userEmail: String,
        @Field("email_code") code: String
    ): Single<MessageModel>

    /**
     * 获取 Ranking book list
     */
    @GET("v1/bookRank.book_list")
    fun getRankingBookListV1(
        @Query("rank_type_id") rankId: Int?,
        @Query("rank_id") rankIdV1: String,
        @Query("section") section: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Single<RankingBookListModel>

    /**
     * Login via email
     * api:/v1/user.emailCodeLogin
     * email:邮箱
     * email_code:验证码
     */
    @FormUrlEncoded
    @POST("v1/user.emailCodeLogin")
    fun loginWithEmailCode(
        @Field("email") email: String,
        @Field("email_code") emailCode: String
    ): Single<AuthModel>

    /**
     * 获取用户礼包列表
     */
    @GET("v1/user.getUserPrizeListByPack")
    fun getUserPrizeListByPack(): Single<List<GiftPackItemModel>>

    /**
     * 获取用户的社交网络帐户信息
     */
    @GET("v1/user.snsinfo")
    fun getSnsInfo(): Single<BindMessageModel>

    /**
     * 关注的作者列表
     */
    @GET("v1/user.follow_author_list")
    fun getFollowedAuthors(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<FollowedAuthorsModel>

    /**
     * 获取折扣详情
     */
    @GET("v1/mydiscount.detail")
    fun getDiscountDetail(
        @Query("section") section: Int,
        @Query("channel_code") channelCode: String
    ): Single<DiscountDetailInfoModel>

    /**
     * 标签书籍搜索接口
     */
    @POST("v1/search.book_tags")
    fun searchBooksByTags(@Body searchModel: TagsSearchModel): Single<PaginationModel<SearchBookModel>>

    /**
     * 获取广告奖励
     * api:/v1/ads.finish_new
     */
    @GET("v1/ads.finish_new")
    fun finishAdsReward(@Query("id") adId: Int, @Query("version_id") ver: Int): Single<AdRewardModel>

    /**
     * 批量保存阅读记录
     */
    @POST("v1/readlog.batchsave")
    fun saveCloudHistory(@Body body: HistoryCloudSave): Single<MessageModel>

    /**
     * Posts a string map to `v1/ousite_deeplink.event_receive` and decodes the reply as a
     * `MessageModel`. `postOutsiteDeeplinkEvent` posts the same map type to
     * `v1/ousite_deeplink.event` but expects a `DeeplinkEventModel`. Each call must therefore use
     * the method that matches the response shape it needs. The path segment is spelled exactly as
     * the server route is declared here, so correcting its spelling would change the request URL.
     */
    @POST("v1/ousite_deeplink.event_receive")
    fun receiveOutsiteDeeplinkEvent(@Body map: Map<String, String>): Single<MessageModel>

    /**
     * 全部消息设为已读
     */
    @POST("v1/siteMessage.allRead")
    fun readAllDLMessages(@Query("type") messageType: Int): Single<MessageModel>

    /**
     * 消息中心
     */
    @GET("v1/messagecenter.list")
    fun getMessageList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("is_html") isHtml: Int
    ): Single<List<MessageListModel>>

    /**
     * 保存推荐子分类
     */
    @POST("v1/pr2/class/opt")
    fun savePersonalizedSubClass(@Body body: SavePersonalizedSubClassModel): Completable

    /**
     * 提交章节投诉
     */
    @FormUrlEncoded
    @POST("v1/complaint.submit_save")
    fun submitComplaint(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("complaint_type") type: Int
    ): Single<ComplaintChapterModel>

    /**
     * 获取vip详情
     */
    @GET("v1/myvip.detail")
    fun getVipDetailInfo(): Single<UserVipOwnerModel>

    /**
     *	book_id: 书的id
     */
    @GET("v1/book.user_score")
    fun searchBookScore(@Query("book_id") bookId: Int): Single<ScoreModel>

    /**
     * 领取书籍尾页礼券
     */
    @GET("v1/event.getBookLastPageGetPremiumPrize")
    fun getBookLastPagePremiumPrize(
        @Query("event_id") eventId: Int,
        @Query("prize_id") prizeId: Int
    ): Single<MessageModel>

    /**
     * 获取超值月卡列表
     * offset : 分页起始的数据
     * limit : 一页有几条数据
     */
    @GET("v1/user.premium_dedicated")
    fun getDedicatedPremium(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<PremiumModel>>

    /**
     * google支付回调
     */
    @POST("v1/charge.google")
    fun payGoogle(@Body body: Map<String, String>): Single<RechargeSuccessModel>

    /**
     * 获取后台配置背景选项
     */
    @GET("v1/notification.background_icon")
    fun getBackgroundIcons(): Single<List<ThemeConfigModel>>

    /**
     * 同步书架
     */
    @POST("v1/bookshelf.sync")
    fun syncBookShelfMigration(@Body params: RequestBody): Single<Any>

    /**
     * 获取反馈信息
     */
    @GET("v1/feedback.detail")
    fun getFeedDetailList(@Query("feed_id") feedId: Int): Single<List<FeedDetailModel>>

    /**
     * 获取充值任务列表
     */
    @GET("v1/charge.task_list")
    fun getChargeTaskList(@Query("next_id") nextId: String, @Query("limit") limit: Int): Single<ActAllListModel>

    /**
     * 每日领取福利
     */
    @GET("v1/welfare.daily_new")
    fun getDailyWelfare(): Single<BenefitsModel>

    /**
     * @param type  日榜(day)
     *              周榜(week)
     *              月榜(month)
     * @param sectionId 分区id
     */
    @GET("v1/rank.list")
    fun getRankList(@Query("type") type: String, @Query("section") sectionId: Int): Single<List<RankBookModel>>

    /**
     * 获取周卡和月卡的内容
     * list_type:列表类型
     */
    @GET("v1/fuel.month_card")
    fun getMonthCard(@Query("list_type") listType: String, @Query("is_get_remain_days") remainBook: Int): Single<MonthCardProductModel>

    /**
     * 同步删除云数据
     */
    @POST("v1/shelf.delete")
    fun deleteShelf(@Body body: Map<String, String>): Single<Any>

    /**
     * 获取批量订阅的次数
     */
    @GET("v1/chapter.batch_list")
    fun getBatchChapterList(): Single<BatchSubscribeCountModel>

    /**
     * Posts to the same `v1/user.set_email` route as `setEmail` but adds a third form field,
     * `send_type`. The field names take the values listed in the email methods' own comments, such
     * as set, reset, login or bind. The fields are form-encoded in declaration order. For example,
     * code 123456 with type bind produces a body ending in `email_code=123456&send_type=bind`,
     * with the email value percent-encoded before it. All three parameters are non-null, so every
     * request carries all three fields.
     */
    @FormUrlEncoded
    @POST("v1/user.set_email")
    fun setEmailWithType(
        @Field("user_email") userEmail: String,
        @Field("email_code") code: String,
        @Field("send_type") sendType: String
    ): Single<MessageModel>

    /**
     * 获取消费减免信息
     */
    @GET("v1/user.cost_reduction")
    fun getCostReduction(): Single<DiscountReductionInfoModel>

    /**
     * 获取VIP支付渠道列表
     */
    @GET("v1/charge.channel_pay_vip_list")
    fun getChannelPayVipList(@QueryMap params: Map<String, String>): Single<PaymentChannelsPayListModel>

    /**
     * 获取分享链接信息
     */
    @GET("v1/tokenizer.url")
    fun getShareTokenUrl(@Query("key") combine: String): Single<ShareTokenInfoModel>

    /**
     * get batch tips
     */
    @POST("v1/chapter.batch_tips")
    fun getBatchSubscribeInfo(@Body batchModel: ChapterBatchModel): Single<BatchSubscribeInfoModel>

    /**
     * 批量设为已读
     */
    @POST("v1/siteMessage.batchRead")
    fun batchReadDLMessages(@Body batchMessageModel: DLBatchMessageModel): Single<MessageModel>

    /**
     * 获取章节内容
     * book_id:书籍id
     * chapter_id:对应书籍的章节id
     * auto_subscribe: 是否自动订阅
     */
    @GET("v1/chapter/{book_id}/{chapter_id}")
    fun getChapterDetail(
        @Path("book_id") bookId: Int,
        @Path("chapter_id") chapterId: Int,
        @Query("auto_subscribe") autoSubscribe: Int
    ): Single<ChapterDetailModel>

    /**
     * 批量获取书籍信息
     */
    @POST("v1/book.batch")
    fun getBooksBatch(@Body batchModel: BookBatchModel): Single<List<BookModel>>

    /**
     * Get VIP privilege information
     *
     * api:/v1/vip.privilege_info
     */
    @GET("v1/vip.privilege_info")
    fun getVipPrivilegeInfo(): Single<VipPrivilegeInfoModel>

    /**
     * mail login
     */
    @POST("v1/user.email_login")
    fun loginWithEmail(@Body authEmailModel: AuthEmailModel): Single<AuthModel>

    /**
     * 获取账户金币列表（分页）
     */
    @GET("v1/user.goldlist")
    fun getGoldList(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<WalletDetailsModel>>

    /**
     * 完成任务奖励领取
     */
    @FormUrlEncoded
    @POST("v1/task.finish")
    fun finishTask(@Field("id") id: Int): Single<MessageModel>

    /**
     * 获取VIP抢先看信息
     */
    @GET("v1/vip.preempt")
    fun getVipPreempt(@Query("book_id") bookId: Int): Single<VipPreemptInfoModel>

    /**
     * 获取书籍催更信息
     */
    @GET("v1/book.urge_update_info")
    fun getUrgeUpdateInfo(
        @Query("book_id") bookId: Int,
        @Query("chapter_id") chapterId: Int
    ): Single<BookUrgeUpdateInfoModel>

    /**
     * 社交账号登录
     */
    @GET("v1/user.sns")
    fun getSns(@QueryMap params: Map<String, String>): Single<AuthModel>

    /**
     * 保存偏好设置
     */
    @POST("v1/user.preference_save")
    fun savePreferences(@Body body: PrefersModel): Single<MessageModel>

    /**
     * 返回对应的用户偏好书籍列表数据
     */
    @GET("v1/chapter.user_preference_books")
    fun getUserPreferenceBooks(@Query("book_id") bookId: Int, @Query("recommend_book") recommendId: Int): Single<BookRecommendModel>

    /**
     * 批量删除接口
     */
    @POST("v1/siteMessage.batchDelete")
    fun batchDeleteDLMessages(@Body batchMessageModel: DLBatchMessageModel): Single<MessageModel>

    /**
     * DeepLink事件
     */
    @POST("v1/ousite_deeplink.event")
    fun postOutsiteDeeplinkEvent(@Body map: Map<String, String>): Single<DeeplinkEventModel>

    /**
     * app推荐接口
     */
    @GET("v1/recommend.get")
    fun getRecommendV2(
        @Query("app_page") appPage: String,
        @Query("section") section: Int,
        @Query("num") num: Int?
    ): Single<Recommend2Model>

    /**
     * 获取书籍的阅读记录
     */
    @GET("v1/readlog.get")
    fun getReadLog(@Query("book_id") bookId: Int): Single<ReadLogModel>

    /**
     * 批量删除追更书籍
     * @param bookIds
     */
    @FormUrlEncoded
    @POST("v1/chaseUpdate.delBatchBook")
    fun removeReminderBook(@Field("book_ids[]") bookIds: IntArray): Single<MessageModel>

    /**
     * 广告转化数据统计
     */
    @POST("/v1/report.ad_convert")
    fun reportAdConvert(@Body map: Map<String, String>): Completable

    /**
     * 给书籍投票
     * book_id:需要投票的书籍id
     * vote_num:投票数量
     */
    @FormUrlEncoded
    @POST("v1/book.vote")
    fun voteBook(@Field("book_id") bookId: Int, @Field("vote_num") voteNum: Int): Single<Any>

    /**
     * 获取作者关注详情信息
     */
    @GET("v1/author.home")
    fun getAuthorHome(@Query("author_user_id") userId: Int): Single<AuthorFollowStatusModel>

    /**
     * 取消社交账号绑定
     */
    @POST("/v1/user.snscancel")
    fun unbindSnsAccount(@Body authModel: SnsModel): Single<Any>

    /**
     * 请求VIP的打赏
     * book_id:需要打赏的书id
     * prize_id:打赏礼物的id
     */
    @FormUrlEncoded
    @POST("v1/book.reward2")
    fun rewardBookV2(
        @Field("book_id") bookId: Int,
        @Field("prize_id") prizeId: Int
    ): Single<Any>

    /**
     * 获取用户推荐列表
     * timestamp:请求时的时间戳
     */
    @GET("v1/pr1/getList")
    fun fetchPersonalizedBooks(
        @Query("section") section: String,
        @Query("timestamp") timestamp: Long,
        @Query("auth_token") authToken: String,
        @Query("last_book_id") lastBookId: String
    ): Single<PersonalizedBookModel>

    /**
     * 帐户与设备绑定
     * new-device-uuid 设备UUID
     */
    @FormUrlEncoded
    @POST("/v1/user.bind_device_number")
    fun bindDeviceNumber(@Field("new-device-uuid") newDeviceUUid: String): Single<BindDeviceModel>

    /**
     * 获取评论所在段落
     */
    @GET("/v1/comment.whatParagraph")
    fun getCommentParagraph(@Query("comment_target") comment_target: Int, @Query("chapter_id") chapter_id: Int): Single<Map<String, Int>>

    /**
     * 催更
     * book_id bookID
     * chapter_id 章节ID
     */
    @FormUrlEncoded
    @POST("v1/book.urge_update")
    fun urgeUpdate(@Field("book_id") bookId: Int, @Field("chapter_id") chapterId: Int): Single<MessageModel>

    /**
     * 获取全部推荐标签
     */
    @GET("v1/pr2/v2/tag/getAllList")
    fun getAllPersonalizedTags(@Query("section") section: Int, @Query("is_new") isNew: Int): Single<PersonalizedAllTagModel>

    /**
     * 获取用户免费章节
     */
    @GET("v1/book/userFreeChapters")
    fun getReserveChapter(@Query("book_id") bookId: Int): Single<PaginationModel<ReserveChapterModel>>

    /**
     * 获取首页导航分区
     */
    @GET("v1/index.navigation")
    fun getNavigation(@Query("section_id") pageId: Int): Single<List<StoreNavigationModel>>

    /**
     * 获取应用更新状况
     */
    @GET("v1/version.update_tips")
    fun getUpdateTips(): Single<AppVersionNewModel>

    /**
     * 书籍详情
     * book_id:书的id
     */
    @GET("v1/book.show")
    fun getBook(@Query("book_id") bookId: Int): Single<BookModel>

    /**
     * 创建订单
     * book_id:书籍id
     * channel_code:支付的渠道码
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    fun createOrder(
        @Field("product_id") productId: String,
        @Field("channel_code") channelCode: String,
        @Field("order_type") orderType: Int,
        @Field("book_id") bookId: String?,
        @Field("section") section: Int,
        @Field("payment_type") paymentType: String,
        @Field("country_code") countryCode: String,
        @Field("opc_id") opcId: Int?,
        @Field("to_stay_recharge_id") toStayRechargeId: Int?
    ): Single<PaymentOrderModel>

    /**
     * 领取福利
     */
    @POST("v1/welfare.receive_reuse")
    fun receiveWelfareReuse(@Body postModel: WelfareReceiveModel): Single<MessageModel>

    /**
     * 获取分享参数
     */
    @GET("v1/share.params")
    fun getShareParams(@Query("book_id") bookId: String, @Query("share_type") shareType: String): Single<ShareContentModel>

    /**
     * 发送邮箱验证码
     * api:/v1/user.send_email
     * email:邮箱
     * send_type:是操作类型 设置(set) 重置(reset) 登录(login) 绑定(bind)
     */
    @FormUrlEncoded
    @POST("v1/user.send_email")
    fun sendEmail(@Field("email") email: String, @Field("send_type") sendType: String): Single<MessageModel>

    /**
     * 获取分享的信息
     */
    @GET("v1/share.info")
    fun getShareInfo(@Query("share_type") shareType: Int, @Query("target_id") targetId: Int): Single<ShareInfoModel>

    /**
     * 获取排行榜列表
     */
    @GET("v1/bookRank.list")
    fun getBookRankList(@Query("section") section: Int): Single<RankingTabListModel>

    /**
     * 提交评分
     * translation_quality:翻译质量 story_development:故事发展
     */
    @FormUrlEncoded
    @POST("v1/score.post")
    fun postBookScore(
        @Field("score_target") scoreTarget: Int,
        @Field("translation_quality") translationQuality: Int,
        @Field("story_development") storyDevelopment: Int
    ): Single<MessageModel>

    /**
     * 多条件搜索
     */
    @POST("v1/search.multi")
    fun searchMulti(@Body searchModel: SearchModel): Single<PaginationModel<SearchBookModel>>

    /**
     * 获取用户消费列表（分页）
     * api:/v1/user.cost_list
     * offset:分页索引数据
     * limit:分页一页有多少数据
     */
    @GET("v1/user.cost_list")
    fun getCostList(@Query("offset") offset: Int, @Query("limit") limit: Int): Single<List<CostBookModel>>

    /**
     * 获取推荐更多数据
     * section:内容分区
     * is_only_current:是否只取当前分区
     */
    @GET("v1/recommend.get_more")
    fun getBookStoreMore(
        @Query("tj_id") tjId: String,
        @Query("section") section: Int,
        @Query("is_only_current") isOnlyCurrent: Int
    ): Single<StoreRecommendModel>

    /**
     * 获取商品列表
     */
    @GET("v1/charge.list")
    fun getChargeList(@QueryMap params: Map<String, String>): Single<PurchaseWithBannerModel>

    /**
     * 上报推荐书籍展示
     * api:/v1/pr1/show
     */
    @FormUrlEncoded
    @POST("v1/pr1/show")
    fun postPersonalizedShow(
        @Field("section") section: String,
        @Field("book_ids[]") bookIds: IntArray,
        @Field("timestamp") timestamp: Long,
        @Field("auth_token") authToken: String
    ): Completable

    /**
     * 删除用户阅读记录
     */
    @POST("v1/readlog.delete")
    fun deleteCloudHistory(@Body statusModel: HistoryCloudDelete): Single<MessageModel>

    /**
     * 获取话费信息
     */
    @GET("v1/fuel.info")
    fun getFuelInfo(): Single<FuelPackageModel>

    /**
     * 获取任务红点
     */
    @GET("v1/notification.taskRedDot")
    fun getTaskRedDot(): Single<UserBadgeModel>

    /**
     * 创建订单
     * book_id:书籍id
     * channel_code:支付的渠道码
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    suspend fun createOrderSync(
        @Field("product_id") productId: String,
        @Field("channel_code") channelCode: String,
        @Field("order_type") orderType: Int,
        @Field("book_id") bookId: String?,
        @Field("section") section: Int,
        @Field("payment_type") paymentType: String,
        @Field("country_code") countryCode: String,
        @Field("opc_id") opcId: Int?,
        @Field("to_stay_recharge_id") toStayRechargeId: Int?
    ): PaymentOrderModel

    /**
     * 获取作者的章节信息
     */
    @GET("v1/chapter.info")
    fun getChapterInfo(@Query("book_id") bookId: Int, @Query("chapter_id") chapterId: Int): Single<ChapterAuthorWordModel>

    /**
     * 热门推荐
     */
    @GET("v1/book.hot_list")
    fun getHotList(@Query("book_id") bookId: Int, @Query("limit") limit: Int?): Single<RecommendModel>

    /**
     * 根据标签组获取书籍
     * group_id:标签组ID
     * offset:查询起始索引
     * limit:查询个数
     * section:内容分区
     */
    @GET("v1/search.tag_group")
    fun getTagGroupBooks(
        @Query("group_id") groupId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("section") section: Int
    ): Single<PaginationModel<SearchBookModel>>

    /**
     * 手机号登录
     */
    @POST("v1/user.login")
    fun loginWithMobile(@Body mobileModel: AuthMobileModel): Single<AuthModel>

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and not under
     * the base URL's path. With a base path of `/api/`, this request goes to `/v1/system.warn`,
     * not `/api/v1/system.warn`. The slash-less paths in this interface do stay under the base
     * path, so adding or removing the slash changes where the request goes. The response is
     * decoded into an `ActOperationModel`, with no query parameters.
     */
    @GET("/v1/system.warn")
    fun getSystemWarn(): Single<ActOperationModel>

    /**
     * Sends an `AudioCollectionSyncModel` as the body of `v1/bookshelf.batchDel`, serialized by
     * the registered converter. The server's answer is decoded as a `MessageModel`. This is the
     * batch removal route. Single-entry shelf writes go through `bookshelf.save`, and whole-shelf
     * uploads go through `bookshelf.sync`.
     */
    @POST("v1/bookshelf.batchDel")
    fun deleteBookShelfBatch(@Body postModel: AudioCollectionSyncModel): Single<MessageModel>

    /**
     * Posts an `EmailPasswordModel` body to `v1/user.email_register` and decodes the result as an
     * `AuthModel`. That is the same result type returned by `register`, `loginWithEmail`,
     * `loginWithEmailCode`, `loginWithMobile`, `getSns`, `autoRegister`, `setPassword` and
     * `setEmailPassword`. Callers can therefore handle every sign-in or sign-up path with one
     * `AuthModel` consumer. A non-2xx status arrives as an error on the Single, not as an
     * `AuthModel`.
     */
    @POST("v1/user.email_register")
    fun registerWithEmail(@Body authEmailRegisterModel: EmailPasswordModel): Single<AuthModel>

    /**
     * 获取账户充值列表（分页）
     */
    @GET("v1/user.charge")
    fun listPurchaseDetail(@Query("offset") index: Int, @Query("limit") pageSize: Int): Single<List<PurchaseDetailModel>>

    /**
     * 首榜单
     * offset:查询索引起始位置
     * limit:查询个数
     * show_limit: 显示的数量
     */
    @GET("v1/rank.toplist")
    fun getTopRanking(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("show_limit") showLimit: Int
    ): Single<List<TopRankingModel>>

    /**
     * 获取最后一页的书籍信息
     */
    @GET("v1/book.getBookInfoByBookLastPage")
    fun getLastPageBookInfo(@Query("book_id") bookId: Int): Single<BaseDataModel<LastPageBookInfoModel>>

    /**
     * 反馈章节错误的接口
     */
    @POST("v1/feedback.add_chapter_error")
    fun addChapterError(@Body body: Map<String, String>): Single<MessageModel>

    /**
     * 获取折扣信息
     */
    @GET("v1/mydiscount.simple")
    fun getDiscountInfo(): Single<DiscountInfoModel>

    /**
     * 上传华为推送id
     */
    @GET("v1/huawei.upload_id")
    fun uploadHuaweiId(@Query("push_id") pushId: String): Single<Any>
}
