package com.bumptech.glide

import db.BaseBookShelfModel

import app.model.AdConfigRecord
import app.model.Book as BookEntity
import app.model.BookCoverInfo
import app.model.BookShelf
import app.model.BookShelfEntity
import app.model.BookmarkRecord
import app.model.DownloadEntity
import app.model.PaymentOrderEntity
import app.model.ReadRecord
import app.model.UserEntity

import app.model2.AdConfig
import app.model2.Book
import app.model2.BookCover
import app.model2.BookInfo
import app.model2.Bookmark
import model2.CatalogEntry
import app.model2.ExtendBookShelf
import model2.ReadRecordEntry
import app.model2.User

import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import com.elritix.data.network.model.PaymentOrderModel

import java.util.ArrayList

// The shrinker merged androidx internals (transition alpha/visibility, ConstraintLayout's dependency groups, TypedArray
// and tooltip helpers, ViewTree owners, Material dialog insets), Kotlin's indexOfFirst/areEqual, Guava's ByteStreams,
// Play services' listener holders and Crashlytics' executor into this file; those libraries keep their own.
// The repository helper fetchBooks moved to app/util2/RepositoryFetch.kt.

/**
 * A download task of the user for one book.
 */
fun DownloadEntity.toCatalogEntity(): CatalogEntry = CatalogEntry(
    bookId,
    userId,
    downloadState,
    downloadedChapterNum,
    downloadingChapterNum,
    updateTime
)

/**
 * The book as the book table stores it. Fields the domain book does not carry get fixed values:
 * nulls, 0 and false.
 */
fun Book.toBookEntity(): BookEntity {
    val bookEntity = BookEntity(
        bookId = id,
        name = name,
        chapterCount = chapterCount,
        authorName = authorName,
        authorId = authorId,
        cover = cover?.let { BookCoverInfo(vert = it.url, horz = null) },
        caption = intro,
        shortCaption = shortIntro,
        category = category,
        subcategory = subClass,
        lastChapterId = lastChapterId,
        lastChapterTitle = lastChapterTitle,
        chapterUpdateTime = updateTime,
        voteNumber = 0,
        readNumber = 0,
        status = status,
        label = label,
        tags = tags,
        wordCount = wordCount,
        sectionId = sectionId,
        entireSubscribe = false,
        bookUpdateTime = favTime,
        chapterLatestUpdate = lastChapterTime,
        evaluation = null,
        bookUpdateState = false,
        score = score,
        bookTag = tag,
        createTime = 0,
        copyright = null,
        isOriginal = 0,
        ageClass = null,
        authorHomeLink = null,
        totalPv = totalPv.toString(),
        vipBookLabel = vipBookLabel,
        bookVip = vipState,
        isVipPreempt = 0,
        isShortStory = false
    )
    return bookEntity
}

/**
 * tid is the book id as text: it is converted to Int for bookId, while the unconverted value is kept
 * as the row id.
 */
fun CloudBookShelfModel.toShelfBook(default: String): BookShelf = BookShelf(
    sectionId = sectionId,
    lastChapterId = lastChapterId,
    status = bookStatus,
    bookUpdateTime = bookUpdate,
    lastChapterTitle = lastChapterTitle,
    chapterCount = bookChapters,
    isGive = isGive,
    bookId = tId.toIntOrNull() ?: 0,
    name = bookName,
    subcategory = subclassName,
    cover = cover?.toCoverImage(),
    badgeText = badgeText,
    badgeColor = badgeColor,
    id = tId,
    folderName = default,
    topDynamicScore = order,
    top = top,
)

fun List<BaseBookShelfModel>.toShelfBooks(): ArrayList<BookShelf> {
    val shelfBooks = ArrayList<BookShelf>()
    for (item in this) when (item) {
        is CloudBookShelfModel -> {
            // Books outside any folder get an empty folder name.
            shelfBooks += item.toShelfBook("")
        }
        is CloudBookShelfFolderModel -> {
            // a folder is stored as its own shelf entry, followed by its books
            shelfBooks += BookShelf(
                id = item.folderName,
                folderName = item.folderName,
                topDynamicScore = item.order,
                top = item.top,
            )
            for (cloudBook in item.books) {
                shelfBooks += cloudBook.toShelfBook(item.folderName)
            }
        }
    }
    return shelfBooks
}

/**
 * A shelf row joined with its read position; a book never opened has no position (0, false).
 */
fun BookShelfEntity.toBookInfoEntity(): ExtendBookShelf = ExtendBookShelf(
    bookShelf = shelfEntity.toShelfEntity(),
    chapterId = chapterId ?: 0,
    chapterPosition = chapterPosition ?: 0,
    indexPosition = indexPosition ?: 0,
    chapterTitle = chapterTitle,
    readTime = readTime ?: 0,
    favorite = favorite ?: false,
    autoSubscribe = autoSubscribe ?: false,
    favTime = favTime ?: 0,
)

/**
 * A null cover url becomes "".
 */
fun BookCoverInfo.toCoverEntity(): BookCover = BookCover(
    url = vert ?: ""
)

/**
 * A stored bookmark has no server id (0) and was last changed when it was made.
 */
fun BookmarkRecord.toChapterEntry(): Bookmark = Bookmark(
    serverId = 0,
    bookId = bookId,
    chapterId = chapterId,
    chapterPosition = chapterPosition,
    indexPosition = indexPosition,
    chapterTitle = chapterTitle ?: "",
    markDesc = markDesc ?: "",
    createTime = createTime,
    updateTime = createTime,
)


fun UserEntity.toUserEntity(): User = User(
    id = uid,
    nick = nick,
    avatar = avatar,
    mobile = mobile,
    email = email,
    emailVerify = emailVerify == 1,
    regTime = regTime,
    vipLevel = vipLevel,
    vipTime = vipTime,
    vipExpiry = vipExpiredTime,
    coin = coin,
    premium = premium,
    dedicatedPremium = dedicatedPremium,
    vipState = vipState,
    lastLoginType = lastLoginType,
    checkIn = checkedIn,
    followAuthorNumber = followAuthorNumber,
    userIdentity = userIdentity,
    isShorStoryUser = isShortStoryUser
)

fun AuthModel.toUserWithAuth(type: Int): UserEntity = UserEntity(
    uid = user.uid,
    nick = user.nick,
    avatar = user.avatar,
    mobile = user.mobile,
    email = user.email,
    emailVerify = user.emailVerify,
    regTime = user.regTime,
    vipLevel = user.vipLevel,
    vipTime = user.vipTime,
    vipExpiredTime = user.vipExpiredTime,
    coin = user.coin,
    premium = user.premium,
    dedicatedPremium = user.dedicatedPremium,
    checkedIn = user.checkedIn,
    vipState = user.vipState,
    lastLoginType = type,
    token = token,
    lastLoginTime = System.currentTimeMillis() / 1000,
    followAuthorNumber = user.followAuthorNumber,
    userIdentity = user.userIdentity,
    isShortStoryUser = user.isShortStoryUser == 2
)

fun PaymentOrderModel.toPaymentOrder(type: Int) = PaymentOrderEntity(
    skuId = skuId, id = id, coin = coin, premium = premium, price = price, createTime = createTime,
    status = status, statusDesc = statusDesc, expiryTime = expiryTime, channel = channel, orderType = type
)

/**
 * Copies the stored ad config field by field; the row's userId is not part of it.
 */
fun AdConfigRecord.toDefaultEntity(): AdConfig = AdConfig(
    id, platform, page, pageTitle, desc, reward, showNum, interval, lastShowTime, totalNum, versionId, pageId,
    state, timer, type, showBookNum, bookId, dedicatedPremium, advertisType, nextAdIntervalTime, loopUnit, loopNum
)

/**
 * The read record holds only the read position; the book's own fields are left empty.
 */
fun ReadRecord.toRecordEntity() = ReadRecordEntry(
    bookId = bookId,
    chapterId = chapterId,
    chapterPosition = chapterPosition,
    indexPosition = indexPosition,
    chapterTitle = chapterTitle ?: "",
    readTime = readTime,
    bookName = "",
    authorName = "",
    categoryId = 0,
    favorite = favorite,
    coverUrl = "",
    lastChapterTitle = "",
    updateTime = favTime
)

fun ImageModel.toCoverImage() = BookCoverInfo(vert = url, horz = null)

/**
 * The book as the book table stores it; bookUpdateTime is the moment of mapping, in seconds.
 */
fun BookModel.toBookEntity(): BookEntity = BookEntity(
    bookId = bookId,
    name = bookName,
    chapterCount = chapters,
    authorName = authorName,
    authorId = author?.userId ?: 0,
    cover = coverImage?.toCoverImage(),
    caption = intro,
    shortCaption = shortIntro,
    category = className,
    subcategory = subclassName,
    lastChapterId = lastChapterId,
    lastChapterTitle = lastChapterTitle,
    chapterUpdateTime = updateTime,
    voteNumber = likeCount,
    readNumber = readerCount,
    status = status,
    label = label,
    tags = tags,
    wordCount = wordNumber,
    sectionId = sectionId,
    entireSubscribe = false,
    bookUpdateTime = System.currentTimeMillis() / 1000,
    chapterLatestUpdate = lastChapterTime,
    evaluation = null,
    bookUpdateState = false,
    score = score,
    bookTag = bookTag,
    createTime = createTime,
    copyright = copyright.toString(),
    isOriginal = 0,
    ageClass = null,
    authorHomeLink = author?.authorHomeLink,
    totalPv = totalPv,
    vipBookLabel = vipBookLabel,
    bookVip = if (isVipBook) 1 else 0,
    isVipPreempt = 0,
    isShortStory = false
)

/**
 * Fields the entity does not carry keep the domain book's defaults.
 */
fun BookEntity.toDomainBook(): Book = Book(
    id = bookId,
    sectionId = sectionId,
    name = name ?: "",
    authorName = authorName ?: "",
    label = label ?: "",
    tags = tags ?: "",
    intro = caption ?: "",
    category = category ?: "",
    updateTime = chapterUpdateTime,
    chapterCount = chapterCount,
    wordCount = wordCount,
    subClass = subcategory ?: "",
    status = status,
    tag = bookTag ?: "",
    vipBookLabel = vipBookLabel,
    score = score,
    totalPv = totalPv?.toIntOrNull() ?: 0,
    shortIntro = shortCaption ?: "",
    cover = cover?.toCoverEntity(),
    favTime = bookUpdateTime,
    lastChapterId = lastChapterId,
    lastChapterTitle = lastChapterTitle ?: "",
    lastChapterTime = chapterLatestUpdate,
    authorId = authorId,
    vipState = bookVip
)

/**
 * The last field is always "default". The row has no author, score, read time or sync mark.
 */
fun BookShelf.toShelfEntity(): BookInfo = BookInfo(
    sectionId = sectionId,
    lastChapterId = lastChapterId,
    favTime = timestamp,
    readStatus = if (showRedDot) 1 else 0,
    status = status,
    chapterName = lastChapterTitle ?: "",
    chapterCount = chapterCount,
    cover = cover?.toCoverEntity(),
    badgeText = badgeText ?: "",
    badgeColor = badgeColor ?: "",
    key = id,
    bookId = bookId,
    folder = folderName,
    id = 0,
    bookName = name ?: "",
    authorName = "",
    score = 0f,
    order = topDynamicScore,
    top = top,
    readTime = 0,
    syncState = false,
    type = "default"
)

// Keeps the first and last characters of the part before "@" and hides the rest.
fun String.maskEmail(): String {
    // The string must contain "@" with at least one character before it. Otherwise indexOf gives
    // -1 or the substring calls run out of range and throw.
    val atIndex = indexOf("@")
    val name = subSequence(0, atIndex).toString()
    val domain = subSequence(atIndex, length).toString()
    // Examples: "a@x" gives "a***@x", "abc@x" gives "a***@x", "abcde@x" gives "a***e@x",
    // "abcdef@x" gives "ab***f@x", and "abcdefgh@x" gives "ab***gh@x". The domain keeps its "@".
    val masked = when (name.length) {
        1 -> name + "***" + domain
        2, 3, 4 -> name[0].toString() + "***" + domain
        5 -> name[0].toString() + "***" + name[name.length - 1] + domain
        6 -> {
            val head = name.substring(0, 2)
            head + "***" + name[name.length - 1] + domain
        }
        else -> {
            val head = name.substring(0, 2)
            val tail = name.substring(name.length - 2)
            head + "***" + tail + domain
        }
    }
    return masked
}
