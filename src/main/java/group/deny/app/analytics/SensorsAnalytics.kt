/*
 * Builds analytics events as JSON property objects and sends them through one SensorsDataAPI
 * instance held by a singleton. Most track methods fill a JSONObject, leaving out null optional
 * values, and hand it to track. track forwards to the SDK once sensorsDataApi is set and otherwise
 * parks the event in pendingEvents. init must run first: it configures the SDK, settles the
 * distinct id, registers super properties, logs in, records push permission and then replays the
 * parked events. Purchases span two calls: trackStartPurchase keeps its property object in
 * pendingPurchase, and completePendingPurchase later extends and sends it.
 */
package group.deny.app.analytics

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.util.SensorsDataUtils
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

object SensorsAnalytics {

  /**
   * Null until init obtains the shared SDK instance; every send path checks it, so while it is
   * null events are either queued by track or skipped by the methods that call the SDK directly.
   */
  var sensorsDataApi: SensorsDataAPI? = null
  /**
   * Set to true only at the end of init, after login, push state and callback setup; track does
   * not read it and goes by sensorsDataApi instead.
   */
  internal var isInitialized = false

  /**
   * Events waiting for init, keyed by event name, so a second event with the same name before init
   * replaces the first one's properties instead of adding to them. Example: two add_to_library
   * calls before init leave one entry, holding the later book.
   */
  private val pendingEvents = mutableMapOf<String?, JSONObject?>()
  /**
   * Property object of the last purchase started through trackStartPurchase, kept until
   * completePendingPurchase sends and clears it; starting another purchase first replaces it.
   */
  internal var pendingPurchase: JSONObject? = null

  /** 加入书架 */
  fun trackAddToLibrary(
    bookId: String,
    status: String,
    position: String,
    isUserAdd: Boolean,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 书籍 ID
    jsonObject.put("book_id", bookId)

    // 书籍连载状态
    jsonObject.put("book_status", status)

    // 是否用户主动添加书籍到书架
    jsonObject.put("is_user_add", isUserAdd)

    // 位置
    jsonObject.put("position", position)

    track("add_to_library", jsonObject)
  }

  /** Banner 点击事件 */
  fun trackBannerClick(
    bannerId: String,
    bannerPosition: String,
    eventId: String,
    groupId: String,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // Banner 位类型
    jsonObject.put("banner_type", "2")

    // Banner 位 ID
    jsonObject.put("banner_id", bannerId)

    // 用户点击的位置
    jsonObject.put("banner_position", bannerPosition)

    // 当前页面
    jsonObject.put("section", "7")

    // 事件的 ID
    jsonObject.put("event_id", eventId)

    // 分组 ID
    jsonObject.put("group_id", groupId)

    track("banner_click", jsonObject)
  }

  /** 跳转书籍详情 */
  fun trackItemClick(
    position: Int,
    indexInPage: Int,
    recommendId: String? = null,
    page: String,
    rankingType: String?,
    bookId: String,
    rankingId: String?,
    rankingScope: String?,
    dataId: String?,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 组位置，表示点击元素所在的区块
    jsonObject.put("index_in_group", position)

    // 页面位置，表示点击元素在页面上的整体位置
    jsonObject.put("index_in_page", indexInPage)

    // 推荐 ID
    recommendId?.also { jsonObject.put("recommend_id", recommendId) }

    // 页面类型
    jsonObject.put("page", page)

    // 排行榜类型
    rankingType?.also { jsonObject.put("ranking_type", rankingType) }

    // 书籍ID
    jsonObject.put("book_id", bookId)

    // 排行榜 id
    rankingId?.also { jsonObject.put("ranking_id", rankingId) }

    // 排行榜内容／方案范围
    rankingScope?.also { jsonObject.put("ranking_scope", rankingScope) }

    // 点击位置参数 ID
    dataId?.also { jsonObject.put("data_id", dataId) }

    track("item_click", jsonObject)
  }

  /** 跳转书籍详情 */
  fun trackItemClickShort(
    position: Int,
    indexInPage: Int,
    recommendId: String? = null,
    page: String,
    bookId: String,
  ) {
    // Passes null for ranking type, ranking id, ranking scope and data id, so trackItemClick
    // leaves those keys out and the event carries only positions, page, book and the optional
    // recommend id.
    trackItemClick(
      position,
      indexInPage,
      recommendId,
      page,
      null,
      bookId,
      null,
      null,
      null,
    )
  }

  /**
   * Sends the stored start_purchase properties again as complete_purchase with the outcome added;
   * when no purchase is pending nothing is sent.
   */
  fun completePendingPurchase(errorCode: String?, isSuccess: Boolean) {
    pendingPurchase?.apply {
      // 用户是否支付成功
      put("success", isSuccess)

      // 用户支付是否是补单
      put("is_restore", false)

      // 错误代码
      errorCode?.also { put("error_code", it) }

      // this is the pendingPurchase object itself, so start fields such as product_id, source_page
      // and purchase_method travel with the result without being set again here.
      track("complete_purchase", this)
    }
    // Cleared whether or not anything was sent, so a repeated completion call for the same
    // purchase sends nothing the second time.
    pendingPurchase = null
  }

  /** 登录后追踪用户信息 */
  fun loginUser(context: Context, userId: Int) {
    // The login id is the numeric user id formatted into the sensor_distinct_id_pre string
    // resource, the same pattern init uses for anonymous ids; nothing happens before init sets
    // sensorsDataApi.
    sensorsDataApi?.login(
      context.getString(R.string.sensor_distinct_id_pre, userId.toString())
    )
  }

  /**
   * Configures and starts the SDK, then settles identity before registering properties and logging
   * in, so later events carry the right id. Pass the previously saved id as distinctId; a blank
   * value makes init generate and save a new one.
   */
  fun init(context: Context, distinctId: String) {
    val options =
      SAConfigOptions("https://datasink.example/sa?project=production").apply {
        setAutoTrackEventType(11)
        enableLog(false)
        enableVisualizedAutoTrack(false)
        enableJavaScriptBridge(false)
      }
    // Started before sharedInstance is read on the next line, so the stored instance is the one
    // built from these options.
    SensorsDataAPI.startWithConfigOptions(context, options)

    sensorsDataApi = SensorsDataAPI.sharedInstance()

    // 没有用户信息时生成新的 distinctId 并保存
    if (distinctId.isBlank()) {
      val androidId: String? = SensorsDataUtils.getIdentifier(context)
      // Prefers the device's Android ID when the SDK accepts it as valid and falls back to a
      // random UUID, so a device without a usable ID still gets an identity.
      val realDistinctId =
        if (SensorsDataUtils.isValidAndroidId(androidId)) {
          // isValidAndroidId has already accepted the value, so it is treated as non-null here; a
          // null would throw IllegalStateException.
          checkNotNull(androidId)
        } else {
          UUID.randomUUID().toString()
        }
      // Both branches get the same prefix as logged-in ids: the raw Android ID or UUID is
      // formatted into sensor_distinct_id_pre before identify.
      val uniqueId = context.getString(R.string.sensor_distinct_id_pre, realDistinctId)
      sensorsDataApi?.identify(uniqueId)
      run {
        val systemRepo = RepositoryProvider.getSystemRepo()
        // Saved under distinct_id in the system repository preferences after identify, so the
        // generated id can be passed back in as distinctId instead of generating a new one.
        systemRepo.coreStore.preferences.putString("distinct_id", uniqueId)
      }
    } else {
      // A non-blank id is used exactly as given, with no prefix added here.
      sensorsDataApi?.identify(distinctId)
    }

    // 开启 Fragment 的 AppViewScreen 事件自动采集
    sensorsDataApi?.trackFragmentAppViewScreen()

    try {
      // 注册属性
      val superProperties = JSONObject()
      // Registered once so every later event carries platform_type; a JSONException is only
      // printed and init carries on.
      superProperties.put("platform_type", "Android")

      sensorsDataApi?.registerSuperProperties(superProperties)
    } catch (e: JSONException) {
      e.printStackTrace()
    }

    // registerDynamicSuperProperties(z_2(context)): the shrinker merged that properties lambda away
    // and its body is not in the tree, so no dynamic super properties are registered.

    // 登录用户
    val storeCount = RepositoryProvider.getStoreCount()
    // The value from getStoreCount is used as the user id; zero or below skips login, so the user
    // stays identified only by the distinct id.
    if (storeCount > 0) {
      loginUser(context, storeCount)
    }

    // Wrapped so an SDK failure here is only printed and does not stop the remaining init steps or
    // the replay of queued events.
    try {
      sensorsDataApi?.trackAppInstall()
    } catch (e: Exception) {
      e.printStackTrace()
    }

    // Runs before isInitialized is set; it reports the notification switch both as a profile
    // property and, on the main thread, as an allow_push event.
    putPushEnableAndAllowTrack(context)

    // 事件上报前的回调
    sensorsDataApi?.setTrackEventCallBack { _, _ -> false }

    isInitialized = true

    // sensorsDataApi is non-null by now, so each replayed track call forwards to the SDK instead
    // of writing back into pendingEvents, which keeps the map unchanged while it is iterated;
    // replay follows the map's insertion order.
    pendingEvents.forEach { (eventName, properties) -> track(eventName, properties) }

    // Cleared after replay so a second init call does not resend the same events.
    pendingEvents.clear()
  }

  /**
   * Records the opening of a subscription flow; the purchase method is fixed to googleplay,
   * is_first_time is always true, and the discount and actual price are left out when null.
   */
  fun trackInitSubscribe(
    source: String,
    priceValue: Float,
    preferentialAmount: Float?, // 优惠的金额
    actualPriceValue: Float?, // 实际购买金额
    subscribeCycle: String,
    productId: String,
    period: Int,
    sourceBookId: String?,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 订阅来源
    jsonObject.put("source_page", source)

    // 商品价格
    jsonObject.put("price_value", priceValue)

    // 优惠的金额
    preferentialAmount?.also { jsonObject.put("preferential_amount", preferentialAmount) }

    // 实际购买金额
    actualPriceValue?.also { jsonObject.put("actual_price_value", actualPriceValue) }

    // 订阅周期
    jsonObject.put("subscribe_cycle", subscribeCycle)

    // 商品 ID
    jsonObject.put("product_id", productId)

    // 期数
    jsonObject.put("period", period)

    // 支付方法
    jsonObject.put("purchase_method", "googleplay")

    // 订阅来源书籍
    sourceBookId?.also { jsonObject.put("source_book_id", sourceBookId) }

    // 判断是否为首次订阅
    jsonObject.put("\$is_first_time", true)

    track("init_subscribe", jsonObject)
  }

  /** 未初始化时先缓存事件，初始化后再上报 */
  fun track(eventName: String?, properties: JSONObject?) {
    // Inside run the SDK instance is the innermost receiver, so track resolves to
    // SensorsDataAPI.track, not this method, and there is no recursion; run then yields Unit, so
    // the Elvis branch queues the event only when sensorsDataApi is null. A null eventName is
    // queued under the null key.
    sensorsDataApi?.run { track(eventName, properties) } ?: pendingEvents.put(eventName, properties)
  }

  /**
   * errorCode is added only when non-null, independently of isSuccess.
   */
  fun trackLogin(
    loginType: String,
    source: String,
    errorCode: String?,
    isSuccess: Boolean,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 登录方式
    jsonObject.put("login_type", loginType)

    // 是否请求成功
    jsonObject.put("success", isSuccess)

    // 登录入口的来源
    jsonObject.put("source_page", source)

    // 错误代码
    errorCode?.also { jsonObject.put("error_code", errorCode) }

    track("login", jsonObject)
  }

  // 消息中心点击埋码
  fun trackMessageItemClick(
    messageId: String,
    messageType: String,
    bookId: String?,
    hasImage: Boolean,
    isFold: Boolean,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 消息ID
    jsonObject.put("msg_id", messageId)

    // 消息类型
    jsonObject.put("type", messageType)

    // 书籍 ID
    bookId?.also { jsonObject.put("book_id", bookId) }

    // 是否包含图片
    jsonObject.put("has_image", hasImage)

    // 是否折叠
    jsonObject.put("is_fold", isFold)

    // Calls the SDK directly rather than track, so a message click recorded before init is not
    // queued and is not sent.
    sensorsDataApi?.track("message_item_click", jsonObject)
  }

  /** 弹窗点击事件 */
  fun trackPopupClick(
    popupId: String,
    popupType: String,
    popupPosition: String,
    eventId: String,
    groupId: String,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 弹窗 ID
    jsonObject.put("popup_id", popupId)

    // 弹窗类型
    jsonObject.put("popup_type", popupType)

    // 弹窗位置
    jsonObject.put("popup_position", popupPosition)

    // 当前页面
    jsonObject.put("section", "7")

    // 事件的 ID
    jsonObject.put("event_id", eventId)

    // 分组 ID
    jsonObject.put("group_id", groupId)

    // popup_click and popup_show build identical property sets and differ only in the event name.
    track("popup_click", jsonObject)
  }

  /** 弹窗曝光事件 */
  fun trackPopupShow(
    popupId: String,
    popupType: String,
    popupPosition: String,
    eventId: String,
    groupId: String,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 弹窗 ID
    jsonObject.put("popup_id", popupId)

    // 弹窗类型
    jsonObject.put("popup_type", popupType)

    // 弹窗位置
    jsonObject.put("popup_position", popupPosition)

    // 当前页面
    jsonObject.put("section", "7")

    // 事件的 ID
    jsonObject.put("event_id", eventId)

    // 分组 ID
    jsonObject.put("group_id", groupId)

    track("popup_show", jsonObject)
  }

  /**
   * Works in two stages: a synchronous profileSet of the current notification switch, then a
   * coroutine that sends the same value as an allow_push event.
   */
  fun putPushEnableAndAllowTrack(context: Context) {
    try {
      val result = JSONObject()
      val enableNotification = NotificationManagerCompat.from(context).areNotificationsEnabled()
      result.put("is_push_enable", enableNotification)
      sensorsDataApi?.profileSet(result)
    } catch (e: JSONException) {
      e.printStackTrace()
    }

    // Each call creates its own scope on Dispatchers.Main.immediate; when already on the main
    // thread the launched block runs right away, otherwise it is posted to the main thread.
    val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    coroutineScope.launch { putPushEnableAndAllowTrack1(context) }
  }

  private fun putPushEnableAndAllowTrack1(context: Context) {
    try {
      val result = JSONObject()
      val enableNotification = NotificationManagerCompat.from(context).areNotificationsEnabled()
      result.put("is_push_enable", enableNotification)
      // Sends directly to the SDK, so if sensorsDataApi is null the event is skipped rather than
      // queued.
      sensorsDataApi?.track("allow_push", result)
    } catch (e: JSONException) {
      e.printStackTrace()
    }
  }

  /** 首次阅读书籍 */
  fun trackReadStart(bookId: String, source: String, sourcePosition: String?, isFirstRead: Boolean) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 书籍 ID
    jsonObject.put("book_id", bookId)

    // 阅读入口页面
    jsonObject.put("source_page", source)

    // 是否用户首次阅读
    jsonObject.put("user_first_read", isFirstRead)

    // 阅读来源位置
    sourcePosition?.also { jsonObject.put("source_position", sourcePosition) }

    // 用户是否首次阅读该书籍
    jsonObject.put("\$is_first_time", true)

    // user_first_read follows the caller's flag while is_first_time is always true; the backslash
    // in that key keeps Kotlin from reading the dollar sign as a string template.
    track("read_start", jsonObject)
  }

  /**
   * Records a finished purchase straight from its arguments with is_restore set to true, unlike
   * completePendingPurchase which sends false; only the non-null currency values are included.
   */
  fun trackCompletePurchase(
    coinsValue: Int?,
    cashValue: Float?,
    vouchersValue: Int?,
    productId: String,
    success: Boolean,
    purchaseMethod: String,
    purchaseType: String,
    sourcePage: String,
    errorCode: String?,
  ) {
    // 创建上传JSONObject
    val jsonObject =
      JSONObject().apply {
        // 用户购买类型为钻石
        coinsValue?.also { put("coins_value", it) }

        // 用户购买类型为美元
        cashValue?.also { put("purchase_value", it) }

        // 用户购买类型为代金券
        vouchersValue?.also { put("vouchers_value", it) }

        // 商品 ID
        put("product_id", productId)

        // 用户是否支付成功
        put("success", success)

        // 用户支付是否是补单
        put("is_restore", true)

        // 支付方法
        put("purchase_method", purchaseMethod)

        // 购买类型
        put("purchase_type", purchaseType)

        // 来源页面
        put("source_page", sourcePage)

        // 错误代码
        errorCode?.also { put("error_code", it) }

        // 判断是否为首次购买
        put("\$is_first_time", true)
      }
    track("complete_purchase", jsonObject)
  }

  /** 分享 */
  fun trackShare(shareType: String, shareTarget: String, authorId: String? = null) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 分享内容类型
    jsonObject.put("share_type", shareType)

    // 分享目标
    jsonObject.put("share_target", shareTarget)

    // 作者 id
    authorId?.also { jsonObject.put("author_id", it) }

    // authorId defaults to null and is then left out of the event.
    track("share", jsonObject)
  }

  /** 拉起快速购买 */
  fun trackShowQuickPurchase(
    sourcePage: String,
    bookId: String?,
    eventId: String?,
    eventType: String?,
  ) {
    // 创建上传JSONObject
    val jsonObject =
      JSONObject().apply {
        // 快速购买来源
        put("source_page", sourcePage)

        // 书籍 ID
        bookId?.also { put("book_id", it) }

        // 事件ID
        eventId?.also { put("event_id", it) }

        // 事件类型
        eventType?.also { put("event_type", it) }
      }
    track("show_quick_purchase", jsonObject)
  }

  /** 广告投放 Deeplink 参数 */
  fun trackStartDeferDeeplink(type: String, eventMap: LinkedHashMap<String, String>) {
    // 创建上传JSONObject
    val jsonObject =
      JSONObject().apply {
        // 系列 id
        put("campaign_id", eventMap["ndl_campaign_id"] ?: "")

        // 广告 id
        put("ad_id", eventMap["ndl_ad_id"] ?: "")

        // 组 id
        put("adset_id", eventMap["ndl_adset_id"] ?: "")

        // 广告账户 id
        put("ad_act_id", eventMap["ndl_act_id"] ?: "")

        // 来源付费渠道
        put("media_source", eventMap["media_source"] ?: "")

        // Deeplink 类型
        put("deeplink_type", type)

        // 用户是否首次开启 Deeplink
        put("\$is_first_time", true)
      }
    // Each attribution field falls back to an empty string, so the keys are always present even
    // when the map lacks them; inputs are read under ndl_ names, e.g. ndl_act_id is sent as
    // ad_act_id, while media_source keeps its name.
    track("start_defer_deeplink", jsonObject)
  }

  /** 发起购买埋点 */
  fun trackStartPurchase(
    coinsValue: Int?,
    cashValue: Float?,
    vouchersValue: Int?,
    productId: String,
    purchaseType: String,
    sourcePage: String,
    purchaseMethod: String,
    eventId: String?,
    eventType: String?,
    bookId: String?,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()
    // Stored before the fields below are filled; since it is the same object, pendingPurchase ends
    // up holding every start_purchase field for completePendingPurchase to reuse, and any earlier
    // unfinished purchase is replaced.
    pendingPurchase = jsonObject

    // 用户购买类型为钻石
    coinsValue?.also { jsonObject.put("coins_value", it) }

    // 用户购买类型为美元
    cashValue?.also { jsonObject.put("purchase_value", it) }

    // 用户购买类型为代金券
    vouchersValue?.also { jsonObject.put("vouchers_value", it) }

    // 事件ID
    eventId?.also { jsonObject.put("event_id", it) }

    // 事件类型
    eventType?.also { jsonObject.put("event_type", it) }

    // 发起购买相关书籍id
    bookId?.also { jsonObject.put("book_id", it) }

    // 商品 ID
    jsonObject.put("product_id", productId)

    // 购买类型
    jsonObject.put("purchase_type", purchaseType)

    // 来源页面
    jsonObject.put("source_page", sourcePage)

    // 支付方法
    jsonObject.put("purchase_method", purchaseMethod)

    // 判断是否为首次购买
    jsonObject.put("\$is_first_time", true)

    track("start_purchase", jsonObject)
  }

  /** 完成订阅 */
  fun trackSubscribe(
    priceValue: Float,
    preferentialAmount: Float?, // 优惠的金额
    actualPriceValue: Float?, // 实际购买金额
    subscribeCycle: String,
    productId: String,
    period: Int,
    source: String,
    sourceBookId: String?,
  ) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 是否是赠送的会员商品
    jsonObject.put("free_gain", false)

    // 商品价格
    jsonObject.put("price_value", priceValue)

    // 优惠的金额
    preferentialAmount?.also { jsonObject.put("preferential_amount", preferentialAmount) }

    // 实际购买金额
    actualPriceValue?.also { jsonObject.put("actual_price_value", actualPriceValue) }

    // 订阅周期
    jsonObject.put("subscribe_cycle", subscribeCycle)

    // 商品 ID
    jsonObject.put("product_id", productId)

    // 期数
    jsonObject.put("period", period)

    // 支付方法
    jsonObject.put("purchase_method", "googleplay")

    // 订阅页面来源
    jsonObject.put("source_page", source)

    // 判断是否为首次购买
    jsonObject.put("\$is_first_time", true)

    // 订阅来源书籍
    sourceBookId?.also { jsonObject.put("source_book_id", sourceBookId) }

    // Same fields as init_subscribe plus free_gain fixed to false.
    track("subscribe", jsonObject)
  }

  /** 标签书籍点击 */
  fun trackTagBookClick(page: String, bookId: String, tag: String?) {
    // 创建上传JSONObject
    val jsonObject = JSONObject()

    // 标签
    jsonObject.put("tag", tag)

    // 页面类型
    jsonObject.put("page", page)

    // 书籍ID
    jsonObject.put("book_id", bookId)

    // org.json's put with a null value removes the key, so a null tag leaves tag out of this event
    // instead of sending null.
    track("tag_book_click", jsonObject)
  }

  /** 标签 书籍列表界面 */
  fun trackViewGenres(genresId: String) {
    // Carries only genres_id; no page or position is sent.
    val jsonObject =
      JSONObject().apply {
        // 标签id
        put("genres_id", genresId)
      }
    track("view_genres", jsonObject)
  }

  /** 标签列表 标签书籍列表界面 */
  fun trackViewTagsList(tag: String, page: String) {
    // 创建上传JSONObject
    val jsonObject =
      JSONObject().apply {
        // 标签
        put("tag", tag)

        // 页面类型
        put("page", page)
      }
    track("view_tags_list", jsonObject)
  }

  // 消息中心：展开、标记已读、全部已读
  fun trackMessageItemExpand(messageId: String, messageType: String, bookId: String?, hasImage: Boolean) {
    val jsonObject = JSONObject()
    jsonObject.put("msg_id", messageId)
    jsonObject.put("type", messageType)
    bookId?.also { jsonObject.put("book_id", bookId) }
    jsonObject.put("has_image", hasImage)
    // Same fields as message_item_click except is_fold, but sent through track, so it is queued if
    // init has not run.
    track("message_item_expand", jsonObject)
  }

  fun trackMessageItemMark(messageId: String, messageType: String, bookId: String?, hasImage: Boolean, isFold: Boolean) {
    val jsonObject = JSONObject()
    jsonObject.put("msg_id", messageId)
    jsonObject.put("type", messageType)
    bookId?.also { jsonObject.put("book_id", bookId) }
    jsonObject.put("has_image", hasImage)
    jsonObject.put("is_fold", isFold)
    track("message_item_mark", jsonObject)
  }

  fun trackMessageAllMark(messageType: String, unreadCount: Int) {
    val jsonObject = JSONObject()
    jsonObject.put("type", messageType)
    // unreadCount is sent exactly as passed, including zero.
    jsonObject.put("unread_count", unreadCount)
    track("message_all_mark", jsonObject)
  }

  /** 签到事件 */
  fun trackCheckIn(consecutiveDays: Int, rewardNum: Int) {
    // JSONObject.put returns the same object, so the chained calls build one object holding both
    // keys.
    track("check_in", JSONObject().put("consecutive_days", consecutiveDays).put("reward_num", rewardNum))
  }
}
