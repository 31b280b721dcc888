/*
 * Converts the server's network models into the app and domain models the screens use, and builds
 * the bookshelf upload list. Nearly every function is a stateless one-to-one extension, and nested
 * models reuse each other's converters: toBook serves recommend, store and message lists, toImage
 * serves covers, toStoreRecommend serves the dialog and sub-recommend, and toChapterDetail
 * recurses through its neighbours. Integer flags become Booleans by comparing with one specific
 * code, and numeric strings are parsed with toIntOrNull and fall back to 0. getSyncItems depends
 * on every folder being added before any book is placed.
 */
package app.util2

import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.ActAllModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.AdsConfigsModel
import com.elritix.data.network.model.AuthorModel
import com.elritix.data.network.model.BadgeItemModel
import com.elritix.data.network.model.BenefitsCardModel
import com.elritix.data.network.model.BenefitsListModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.BookTopicModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterPreItemModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.LinkBannerModel
import com.elritix.data.network.model.PaymentChannelModel
import com.elritix.data.network.model.PaymentChannelsPayListModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.RankBookModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.RecentCollectModel
import com.elritix.data.network.model.Recommend2Model
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.SearchBookModel
import com.elritix.data.network.model.SelectedModel
import com.elritix.data.network.model.SelectedRecommendModel
import com.elritix.data.network.model.SimpleChapterModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.data.network.model.UserVIPRechargeModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VIPInfoModel
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import com.elritix.domain.model.ActOperation
import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint
import com.elritix.domain.model.DialogRecommend
import com.elritix.domain.model.PurchaseProduct.ProductType
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab

import app.model.BookShelf
import app.model2.ActAll
import app.model2.ActOperationResult
import app.model2.AdConfig
import app.model2.AdsMapHolder
import app.model2.Author
import app.model2.Banner
import app.model2.BannerInfo
import app.model2.BannerItem
import app.model2.BenefitsList
import app.model2.Benefits
import app.model2.BenefitsCard
import app.model2.BookCover
import app.model2.BookReward
import app.model2.BookSubscription
import app.model2.BookTopic
import app.model2.Book
import app.model2.Channel
import app.model2.Chapter
import app.model2.ChapterDetailNew
import app.model2.ChapterPreItem
import app.model2.ChapterReportResult
import app.model2.ComplaintChapterData
import app.model2.DialogEvent
import app.model2.EventInfo
import app.model2.FeedItem
import app.model2.FirstBuy
import app.model2.GenreItem
import app.model2.LinkBanner
import app.model2.MemberPrivilege
import app.model2.NotificationBadge
import app.model2.OrderResult
import app.model2.PaymentChannel
import app.model2.PaymentChannelsPayList
import app.model2.PaymentResponse
import app.model2.Premium
import app.model2.PremiumBook
import app.model2.PrivilegeInfo
import app.model2.PrizeItem
import app.model2.Product
import app.model2.ProductInfo
import app.model2.RankBookRaw
import app.model2.RankTitle
import app.model2.RankingBookList
import app.model2.RankingTabList
import app.model2.RecentCollect
import app.model2.RecommendBook
import app.model2.Recommend2Result
import app.model2.RecommendResponse
import app.model2.RecommendResult
import app.model2.ResultInfo
import app.model2.SearchBook
import app.model2.Selected
import app.model2.SelectedRecommend
import app.model2.ServerSkus
import app.model2.ShelfRecentCollectBook
import app.model2.StoreCategory
import app.model2.StoreNavigation
import app.model2.StoreRecommend
import app.model2.TopTag
import app.model2.User
import app.model2.UserNotificationState
import app.model2.UserPrefer
import app.model2.UserVipOwner
import app.model2.VipInfo

import app.sync.BookShelfSyncItem

// The shrinker merged Guava/Play-services precondition checks (checkNotNull, checkArgument, checkState, assertOnLooper,
// checkMainThread...), zxing's encoder look-ahead (getLineBreakType, computeMinCosts, isSafeChar), Material drawable and
// slider helpers (tintDrawable, composeDrawables, withCheckedState, computeCenterOffset...), RxBinding's viewClicks and
// a Facebook login callback into this file; those libraries keep their own.

/** A cover image as the screens load it; a null or empty model stays an empty url. */
fun ImageModel.toImage() = BookCover(url = url, id = id)

/**
 * Several fields are renamed here: sort becomes popPosition, tag becomes eventId, icon becomes
 * image and link becomes url. label is parsed into groupId, so "12" gives 12 and a non-numeric
 * label such as "abc" gives 0.
 */
fun ActOperationModel.toActOperation() = ActOperation(
    id = id, title = title, type = type, subtitle = subtitle, image = icon, url = link, startTime = startTime,
    endTime = endTime, status = status, popPosition = sort, eventId = tag, groupId = label.toIntOrNull() ?: 0,
    desc = desc, remark = remark, priority = priority, extra = extra
)

/**
 * Each optional section (result, banner, recommends, event) is built only when the model has it
 * and is otherwise passed on as null. prizeList is mapped directly, so an empty list gives an
 * empty prize list. The store section reuses toStoreRecommend, so its books carry the same
 * defaults as the store screens.
 */
fun DialogRecommendModel.toDialogRecommend(): DialogRecommend {
    val res = result?.let { ResultInfo(it.code, it.title, it.desc, it.type, it.level, it.flag, it.url) }
    val bn = banner?.let { BannerInfo(it.imageUrl, it.title, it.link) }
    val store = this.recommends?.toStoreRecommend()
    // Each event keeps its position in the list, and its nine fields are copied positionally into
    // DialogEvent.
    val evt = event?.let { EventInfo(it.title, it.events.map { e -> DialogEvent(e.id, e.name, e.icon, e.type, e.level, e.count, e.desc, e.sort, e.link) }) }
    return DialogRecommend(
        res, bn, store, evt, firstOpenTips, openTips, upgradeSuccessTips, isFirstOpen, signTips,
        prizeList.map { PrizeItem(it.name, it.count, it.icon, it.type) }, rewardNum, consecutiveDays
    )
}

/**
 * Only state == 1 gives true; 0, 2 or any other state gives false.
 */
fun ActAllModel.toActAll() = ActAll(id, title, desc, type, startTime, endTime, icon, remark, state == 1, link)

/**
 * total is passed through from the server and is not recomputed from items.size, so it can differ
 * from the number of mapped items.
 */
fun ActOperationListModel.toActOperationList() = ActOperationResult(items.map { it.toActOperation() }, total)

/**
 * lastShowTime starts at 0; state, timer, type and bookId keep AdConfig's defaults.
 */
fun AdsConfigsModel.toAdsConfigs(): AdsMapHolder {
    // mapValues keeps every key and converts only the value. Fields that AdConfig tracks locally
    // are reset here, so every fresh server config starts as never shown.
    val mapped = configs.mapValues { (_, v) ->
        AdConfig(
            id = v.id, platform = v.platform, page = v.page, pageTitle = v.pageTitle, desc = v.desc, reward = v.reward,
            showNum = v.showNum, interval = v.interval, lastShowTime = 0L, totalNum = v.totalNum, versionId = v.versionId,
            pageId = v.pageId, showBookNum = v.showBookNum, dedicatedPremium = v.dedicatedPremium,
            advertisType = v.advertisType, nextAdIntervalTime = v.nextAdIntervalTime, loopUnit = v.loopUnit, loopNum = v.loopNum
        )
    }
    // The mapped entries are copied into a new LinkedHashMap, so the holder gets its own map in
    // the same key order as configs.
    return AdsMapHolder(LinkedHashMap(mapped))
}

/**
 * The arguments are positional, so they must follow Author's constructor order. Swapping two
 * String parameters there would compile but exchange the values.
 */
fun AuthorModel.toAuthor() = Author(authorAvatar, authorName, userId, fansNumber, authorHomeLink)

fun BadgeItemModel.toBadgeItem() = NotificationBadge(id, title, icon, count, link)

/**
 * Twenty-one values are passed positionally in BenefitsList's constructor order. A new field in
 * either class needs the same position on both sides.
 */
fun BenefitsListModel.toBenefitsList() = BenefitsList(id, title, desc, icon, type, status, coin, premium, count, total, link, buttonText, startTime, endTime, sort, tag, label, reward, progress, limit, extra)

/**
 * The three tiers are converted independently and keep their order. A missing linkBanner stays
 * null instead of becoming an empty banner.
 */
fun BenefitsModel.toBenefits(): Benefits {
    val first = this.first.map { it.toBenefitsList() }
    val second = this.second.map { it.toBenefitsList() }
    val third = this.third.map { it.toBenefitsList() }
    return Benefits(first, second, third, linkBanner?.toLinkBanner())
}

/**
 * Nineteen positional values are passed in BenefitsCard's constructor order, so same-typed
 * neighbours such as price and originalPrice must not be reordered.
 */
fun BenefitsCardModel.toBenefitsCard() = BenefitsCard(id, title, desc, icon, type, status, price, originalPrice, days, coin, premium, dailyCoin, totalCoin, productId, currency, label, buttonText, startTime, endTime)

/**
 * favTime is stamped with the conversion time in whole seconds, for example 12_345 ms gives 12, so
 * each call produces a new value. author and authorId come from the nested author and fall back to
 * "" and 0. isSerial is true only for 2 and isFree only for free == 1. totalPv is parsed with a
 * fallback of 0. isStore starts false.
 */
fun BookModel.toBook() = Book(
    id = bookId, sectionId = sectionId, categoryId = categoryId, name = bookName, authorName = authorName,
    label = label, tags = tags, intro = intro,
    category = className, updateTime = updateTime, chapterCount = chapters, wordCount = wordNumber,
    subClass = subclassName, status = status, tag = bookTag, vipBookLabel = vipBookLabel, coverUrl = cover,
    finished = finished, score = score, totalPv = totalPv.toIntOrNull() ?: 0,
    shortIntro = shortIntro, subtitle = subtitle,
    cover = coverImage?.toImage(),
    favTime = System.currentTimeMillis() / 1000L,
    isStore = false, score2 = score2,
    desc = desc, lastChapterId = lastChapterId,
    lastChapterTitle = lastChapterTitle, lastChapterTime = lastChapterTime,
    authorNameRaw = authorNameRaw,
    author = (author?.toAuthor()?.authorName) ?: "",
    source = source, pageNumber = pageNumber, pageId = pageId, wordTotal = wordTotal.toString(),
    coverHeight = coverHeight, extra = extra, titleNo = titleNo.toString(),
    vipState = vipState, isSerial = (isSerial == 2),
    authorId = author?.userId ?: 0,
    isFree = (free == 1),
    lastChapterDesc = lastChapterDesc
)

/**
 * Fifteen positional values are copied in BookReward's constructor order.
 */
fun BookRewardModel.toBookReward() = BookReward(id, title, desc, icon, amount, type, status, sort, link, userId, userName, avatar, rewardTime, rank, level)

/**
 * autoSubscribe == 1 becomes the Boolean, and any other value means off. remain is passed by name
 * as chapterIds.
 */
fun BookSubscriptionModel.toBookSubscription() = BookSubscription(
    bookId, name, cover, chapterId, updateTime, status, autoSubscribe == 1, lastChapterTitle, chapterIds = remain
)

/**
 * The values are copied positionally, and bookIds is passed as the model holds it.
 */
fun BookTopicModel.toBookTopic() = BookTopic(id, title, desc, cover, type, link, bookIds, count, sort, extra)

/**
 * index is the chapter position supplied by the caller, not a value from the model. A locked
 * chapter gets price 1 (paid), an open one 0 (free).
 */
fun SimpleChapterModel.toChapter(index: Int) = Chapter(chapterId, index, title, if (isLocked) 1 else 0, wordCount)

/**
 * Only the id and title are kept for the chapter preview list.
 */
fun ChapterPreItemModel.toChapterPreItem() = ChapterPreItem(chapterId, chapterTitle)

/**
 * paid == 1 and isLockedFlag == 1 become the two Booleans. chapterDetail goes through
 * toChapterDetail, which also converts its prev and next chapters. unlockHint and balance stay
 * null when the server omits them.
 */
fun ChapterDetailNewModel.toChapterDetailNew() = ChapterDetailNew(
    (paid == 1), sectionId, chapterTitle,
    chapterDetail.toChapterDetail(),
    unlockHint?.let {
        // The ten hint fields are copied one to one, in the order of ChapterUnlockHint's
        // constructor.
        ChapterUnlockHint(
            it.discount, it.discountText, it.readTips, it.isNewBook, it.originalPrice, it.vipPrice,
            it.dedicatedPremium, it.realPrice, it.buyVipTips, it.type
        )
    },
    (isLockedFlag == 1), chapterCount,
    balance?.let { Balance(it.coin, it.premium, it.dedicatedPremium, it.vipCoin, it.voucher, it.total) },
    chapterIndex
)

/**
 * The local val data shadows the property so that the three report fields are read from one
 * reference. code and msg come from the outer model.
 */
fun ComplaintChapterModel.toComplaintChapter(): ChapterReportResult {
    val data = data
    val d = ComplaintChapterData(data.chapterId, data.type, data.success)
    return ChapterReportResult(code, msg, d)
}

/**
 * The arguments follow LinkBanner's order (image, link, title), which differs from the model's
 * field names only in name.
 */
fun LinkBannerModel.toLinkBanner() = LinkBanner(image, link, title)

/**
 * type becomes orderType, tag becomes extraDiscount, link becomes code and extra becomes
 * orderExtra. A maintainer looking for a channel's URL will therefore find it under code.
 */
fun PaymentChannelModel.toPaymentChannel() = PaymentChannel(
    id = id, name = name, icon = icon, orderType = type, channel = channel, desc = desc, extraDiscount = tag,
    sort = sort, isDefault = isDefault, code = link, orderExtra = extra
)

/**
 * Channels and products each go through their own converters and keep their order. page and total
 * are passed through unchanged.
 */
fun PaymentChannelsPayListModel.toPaymentChannelsPayList() = PaymentChannelsPayList(
    channels.map { it.toPaymentChannel() },
    products.map { it.toPurchaseProduct() },
    page, total
)

/**
 * The order id is the server's id; its coins are the amount and link is the page a web channel pays on.
 */
fun PaymentOrderModel.toPaymentOrder() = OrderResult(
    id = id.toIntOrNull() ?: 0, type = 0, amount = coin, time = createTime,
    orderId = id, status = status, payType = 0,
    expireTime = expiryTime, currency = currency, desc = statusDesc, payUrl = link, skuId = skuId
)

/**
 * The dialog goes through toDialogRecommend, so a payment result carries the same popup structure
 * as a recommend dialog.
 */
fun PaymentResultModel.toPaymentResult() = PaymentResponse(id, code, dialog.toDialogRecommend(), msg, orderId)

/**
 * The price string is parsed with a fallback of 0.
 */
fun PremiumModel.toPremium() = Premium(id, title, desc, icon, coin, premium, price.toIntOrNull() ?: 0, type, status, link, extra)

/**
 * typeCode 2, 4 or 6 means SUBSCRIPTION whatever kind says. Otherwise kind decides, so typeCode 3
 * with "activity" gives ACTIVITY, typeCode 4 with "activity" gives SUBSCRIPTION, and an unknown
 * kind gives NONE. discount is parsed with a fallback of 0. sort becomes sortOrder and level
 * becomes rank.
 */
fun PurchaseProductModel.toPurchaseProduct() = Product(
    id = productId, title = title, desc = desc, coin = coin, isHot = isHot, currency = currency,
    productType = if (typeCode == 2 || typeCode == 4 || typeCode == 6) ProductType.SUBSCRIPTION
    else when (kind) {
        "recommend" -> ProductType.RECOMMEND
        "activity" -> ProductType.ACTIVITY
        else -> ProductType.NONE
    },
    price = price.toInt(), originalPrice = originalPrice.toInt(), isFirst = isFirst, badge = badge, icon = icon,
    discountRate = discount.toIntOrNull() ?: 0, tip = tip, isSelected = isSelected, startTime = startTime,
    endTime = endTime, isCountdown = isCountdown, isLimited = isLimited, bonus = bonus, premium = premium,
    expireTime = expireTime, vipDays = vipDays, priceText = priceText, amount = amount, periodUnit = periodUnit,
    subtitle = subtitle, extra = extra, count = count, limitCount = limitCount, activityId = activityId,
    channel = channel, typeCode = typeCode, isDefault = isDefault, sortOrder = sort, rank = level,
    badgeColor = badgeColor
)

/**
 * Twenty positional values are passed in RankBookRaw's order. The cover is converted only when
 * coverImage is present.
 */
fun RankBookModel.toRankBook() = RankBookRaw(
    id, sectionId, name, author, tags, label, className,
    coverImage?.toImage(), score, wordCount, status,
    subclassName, bookTag, totalPv,
    rank, trend, lastTime, vipLabel, intro, extra
)

/**
 * Each entry in list is converted with toRankBook and keeps its rank order.
 */
fun RankingBookListModel.toRankingBookList() = RankingBookList(list.map { it.toRankBook() }, title)

/**
 * Each tab's string id is parsed with a fallback of 0. Its selects are copied field by field into
 * RankingSelect and keep their order.
 */
fun RankingTabListModel.toRankingTabList(): RankingTabList {
    val tabs = this.data.map { tab ->
        RankingTab(
            tab.name, tab.id.toIntOrNull() ?: 0,
            tab.selects.map { sel -> RankingSelect(sel.dataType, sel.rankId, sel.rankTitle, sel.iconUrl, sel.iconUrlActive, sel.rankType) },
            tab.count, tab.desc, tab.level, tab.extra
        )
    }
    return RankingTabList(tabs)
}

/**
 * Each book keeps fourteen positional fields including traceId. A cover is built only when the
 * book has one. The local title is passed along with the outer total and count.
 */
fun RecentCollectModel.toRecentCollect(): RecentCollect {
    val t = title
    val books = this.books.map { b -> ShelfRecentCollectBook(b.id, b.sectionId, b.userId, b.name, b.tags, b.status, b.className, b.subclassName, b.cover?.toImage(), b.score, b.bookTag, b.vipBookLabel, b.totalPv, b.traceId) }
    return RecentCollect(t, total, books, count)
}

/**
 * Only six fields of each book are kept, with the cover converted when present. count, time and
 * page are passed through.
 */
fun Recommend2Model.toRecommend2() = Recommend2Result(
    title,
    books.map { b -> RecommendBook(b.id, b.sectionId, b.name, b.desc, b.cover?.toImage(), b.extra) },
    count, time, page
)

/**
 * Items go through toBook, so each book gets a fresh favTime at conversion.
 */
fun RecommendModel.toRecommend() = RecommendResult(title, items.map { it.toBook() }, count, time, page)

fun SearchBookModel.toSearchBook() = SearchBook(
    id = id, sectionId = sectionId, name = name, authorName = authorName, label = label, tags = tags, intro = intro,
    bookTag = bookTag, wordCount = wordCount, status = status, className = className, subclassName = subclassName,
    cover = cover?.toImage(), bookScore = bookScore, totalPv = totalPv
)

/**
 * The raw cover string and the converted bookCover are both passed; only bookCover goes through
 * toImage.
 */
fun SelectedModel.toSelected() = Selected(type, bookId, desc, title, sectionType, cover, width, height, subclassName, adType, adLink, readNum, like, bookCover?.toImage())

/**
 * The books and recommends lists use different converters: books go through toSelected and
 * recommends go through toBook.
 */
fun SelectedRecommendModel.toSelectedRecommend() = SelectedRecommend(type, name, books.map { it.toSelected() }, recommends.map { it.toBook() })

/**
 * More than twenty values are passed positionally in StoreRecommend's order. Topic and banner ids,
 * and banner positions, become Strings, while channel ids are parsed to Int with a fallback of 0.
 * The personal collection is turned into a mutable list, so the receiver can add or remove books
 * in place.
 */
fun StoreRecommendModel.toStoreRecommend(): StoreRecommend {
    // Every navigation gets the constant 1 as its fifth argument, whatever the server sent.
    val navs = navigations.map { StoreNavigation(it.id, it.name, it.icon, it.link, 1, it.action) }
    return StoreRecommend(
        name, subtitle,
        books.map { it.toBook() },
        topics.map { t -> BannerItem(t.id.toString(), t.name, t.cover, t.intro, t.link, t.tag) },
        type, limitTime, posId,
        banners.map { b ->
            Banner(
                id = b.id.toString(), dataType = b.type, title = b.title, desc = b.desc, link = b.link,
                imageUrl = b.image, position = b.position.toString(), eventId = b.eventId, groupId = b.groupId, tag = b.tag
            )
        },
        category.map { c -> StoreCategory(c.name, c.icon, c.link, c.categoryId) },
        categoryNew.map { g -> GenreItem(type = g.type, id = g.id, name = g.name, imageUrl = g.icon) },
        actionName,
        action,
        discountTime,
        nextId,
        channels.map { c -> Channel(c.id.toIntOrNull() ?: 0, c.type, c.name, c.link) },
        topTags.map { t -> TopTag(t.id, t.name) },
        navs,
        showType,
        showNum,
        totalNum,
        posName,
        rankTitleList.map { r -> RankTitle(r.id, r.title, r.desc) },
        typeList.map { p -> UserPrefer(p.id, p.name) },
        personalCollectionBooks.map { it.toBook() }.toMutableList(),
        titleBanner
    )
}

/**
 * Each nested recommend section is built with toStoreRecommend, so all sections get the same
 * mapping and defaults.
 */
fun SubRecommendModel.toSubRecommend() = RecommendResponse(name, recommend.map { it.toStoreRecommend() })

/**
 * The network user has no login type (it is stored locally at sign-in), so lastLoginType starts at 0.
 */
fun UserModel.toUser() = User(
    id, nick, avatar, mobile, email, emailVerify == 1, regTime, vipLevel, vipTime, vipExpiry, coin, premium,
    dedicatedPremium, checkIn, vipState, lastLoginType = 0, followAuthorNumber = followAuthorNumber,
    userIdentity = userIdentity, isShorStoryUser = shortStory == 2
)

/**
 * Each of the seven badge slots is converted independently, and a slot the server omits stays
 * null.
 */
fun UserBadgeModel.toUserBadge() = UserNotificationState(
    first?.toBadgeItem(), second?.toBadgeItem(), third?.toBadgeItem(),
    fourth?.toBadgeItem(), fifth?.toBadgeItem(), sixth?.toBadgeItem(), seventh?.toBadgeItem()
)

/**
 * Eleven positional values are copied in FeedItem's order. feedImages and liked are passed as the
 * model holds them.
 */
fun UserFeedModel.toUserFeed() = FeedItem(userId, userNick, userAvatar, feedContent, feedPubtime, feedTimestamp, feedType, feedTypeContent, feedImages, feedCommentCount, liked)

/**
 * The recharge products go through toUserVipRecharge. The privilege section is rebuilt from four
 * nested lists plus its title, desc and link.
 */
fun UserVIPInfoDetailModel.toUserVipInfoDetail(): ServerSkus {
    val recharges = this.recharges.map { it.toUserVipRecharge() }
    // For premium books only the cover's url is kept, and a book without a cover gets null.
    val info = this.privilege
    val privilege = PrivilegeInfo(
        info.firstBuys.map { FirstBuy(it.title, it.desc, it.icon) },
        info.level,
        info.memberPrivileges.map { MemberPrivilege(it.desc, it.icon) },
        info.premiumBooks.map { PremiumBook(it.cover?.let { cover -> BookCover(cover.url) }, it.bookId, it.name, it.price, it.discountPrice) },
        info.title, info.desc, info.link
    )
    // isOpen and expireTime are read from the model unchanged and passed last into ServerSkus.
    val isOpen = isOpen
    val expireTime = expireTime
    return ServerSkus(recharges, privilege, isOpen, expireTime)
}

/**
 * price, originalPrice and discount are parsed with toIntOrNull, so "699" gives 699, but "6.99" or
 * an empty string gives 0.
 */
fun UserVIPRechargeModel.toUserVipRecharge() = ProductInfo(
    id, title, desc, price.toIntOrNull() ?: 0, originalPrice.toIntOrNull() ?: 0, currency, days, coin, premium,
    dailyCoin, label, type, sort, productId, isFirst, discount.toIntOrNull() ?: 0, icon, buttonText, extra,
    isDefault, badgeColor
)

/**
 * state == 1 becomes the Boolean, and any other state counts as false.
 */
fun UserVipOwnerModel.toUserVipOwner() = UserVipOwner(userId, level, expireTime, state == 1, startTime, days, coin, premium, dailyCoin, totalCoin, title, desc, icon, label, link, extra)

/**
 * Nine positional values are copied in VipInfo's order, including the pause status and auto-resume
 * time.
 */
fun VIPInfoModel.toVipInfo() = VipInfo(isOpen, desc, expiryTime, memberH5, memberPrivilegeH5, memberDesc, vipPausedStatus, vipLevel, pausedAutoResumeTime)

/**
 * prev and next are converted recursively with their own neighbours, so the conversion depth
 * follows the nesting of the model. A chapter without content (not unlocked) gets "".
 */
fun ChapterDetailModel.toChapterDetail(): ChapterDetail {
    // The neighbours are read into locals before converting. A missing prev or next stays null,
    // which ends the recursion on that side.
    val prevChapter = prev
    val nextChapter = next
    return ChapterDetail(id, title, index, prevChapter?.toChapterDetail(), nextChapter?.toChapterDetail(), content ?: "", locked, extra2)
}

/**
 * Returns the number of shelf entries with bookId > 0, together with the items to upload. A folder
 * row has bookId <= 0 and its name as id; a book in a folder carries that name in folderName.
 */
fun List<BookShelf>.getSyncItems(): Pair<Int, ArrayList<BookShelfSyncItem>> {

    // Folders are appended before any book, so the folder lookup below can find every folder,
    // whatever order the shelf list has.
    val items = arrayListOf<BookShelfSyncItem>()

    // first sync all folders
    this
        .filter { it.id.isNotEmpty() && it.bookId <= 0 }
        .also {

            // Each folder starts with an empty, mutable books list. Its id, which is the folder
            // name, is the key books match against.
            it.forEach { folder ->
                items.add(BookShelfSyncFolderModel(folder.id, folder.folderName, folder.topDynamicScore, arrayListOf()))
            }
        }


    // then sync all books
    this
        .filter { it.bookId > 0 }
        .also {

            // Books keep shelf order, and top-level books come after all folders. For example,
            // folder "A", book 5 in "A", book 6 with no folder and book 7 in "B" give [A with book
            // 5, book 6], with a count of 3.
            it.forEach { book ->
                if (book.folderName.isEmpty()) {
                    // book is on first level
                    items.add(BookShelfSyncBookModel(book.bookId, book.name ?: "", 0, book.topDynamicScore))
                } else {
                    // book is in the folder
                    val folder = items.firstOrNull { it is BookShelfSyncFolderModel && it.id == book.folderName }
                    // The cast matches the lookup, which only accepts BookShelfSyncFolderModel
                    // entries. A book whose folder is not found is skipped. A null name becomes
                    // "", and the third value is 0.
                    folder?.let {
                        (it as BookShelfSyncFolderModel).books.add(
                            BookShelfSyncBookModel(book.bookId, book.name ?: "", 0, book.topDynamicScore)
                        )
                    }
                }
            }
        }

    // The count covers every entry with bookId > 0, including books that were dropped above.
    // Entries with bookId <= 0 and an empty id are neither synced nor counted.
    return Pair(this.filter { it.bookId > 0 }.size, items)
}

/**
 * The seven menu fields are copied positionally, including the three badge values.
 */
fun com.elritix.data.network.model.MotionMenuModel.toMineItem() =
    app.model2.MineItem(jump, title, icon, direction, badgeType, badgeText, badgeColor)

/**
 * Messages keep their order, and their optional book goes through toBook. The unread counts become
 * MessageCount entries by id.
 */
fun com.elritix.data.network.model.DLMessageDataModel.toMessagePage() = model.MessagePage(
    messages.map {
        // Eleven positional fields are copied into each message. A missing book stays null.
        app.model2.NotificationMessage(
            it.id, it.type, it.title, it.desc, it.createTime, it.imageUrl, it.ongoingTime,
            it.hintState, it.status, it.actionUrl, it.book?.toBook()
        )
    },
    counts.map { model.MessageCount(it.id, it.unReadCount) }
)

/**
 * The feed and the reply are each converted only when present, so either can be null in the entry.
 */
fun com.elritix.data.network.model.FeedDetailModel.toFeedDetailEntry() = model.FeedDetailEntry(
    feed?.toUserFeed(),
    reply?.let { model.FeedReply(it.content, it.timestamp, it.images) }
)
