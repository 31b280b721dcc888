// Out of the build (build-excludes.txt): the first commit's text of the ModelConverter.kt mappers that the build rewrote onto the current models.
package com.bumptech.glide

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.appcompat.widget.b3_2
import androidx.appcompat.widget.z2_2
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.constraintlayout.core.widgets.analyzer.q_2
import androidx.savedstate.SavedStateRegistryOwner

import base.Registry
import base.Strings

import content.ColorValue

import db.BaseBookShelfModel

import layout.GuidelineWidget
import layout.HelperWidget
import layout.Widget

import material.Dimens
import material.Styleable

import app.model.AdConfigRecord
import model.Book
import app.model.BookCoverInfo
import app.model.BookShelf
import app.model.BookmarkRecord
import app.model.DownloadEntity
import model.ExtendBookShelfRecord
import app.model.PaymentOrderEntity
import app.model.ReadRecord
import app.model.UserEntity

import app.model2.AdConfig
import model2.AppBook
import app.model2.BookCover
import app.model2.BookInfo
import app.model2.Bookmark
import model2.CatalogEntry
import app.model2.ExtendBookShelf
import model2.ReadRecordEntry
import app.model2.User

import com.google.android.gms.common.api.internal.o_2
import com.google.android.material.internal.i_2
import com.google.firebase.crashlytics.internal.common.t_2
import com.google.firebase.messaging.d_2
import com.elritix.common.network.model.ImageModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.RankDataRepository

import java.io.IOException
import java.lang.reflect.Field
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import org.xmlpull.v1.XmlPullParser

import repository.RankRepository

import threads.NamedThreadFactory

import transition.ViewAlphaCompat

/**
 * Builds the CatalogEntry by position, so the argument order must match the CatalogEntry
 * constructor exactly; two neighbouring parameters of the same type could be swapped without a
 * compile error. A null coverImage stays null, and a present one goes through toCoverEntity, which
 * turns a null id or url into "".
 */
fun DownloadEntity.toCatalogEntity(): CatalogEntry = CatalogEntry(
    bookId,
    chapterId,
    itemId,
    bookName,
    coverImage?.toCoverEntity(),
    sectionId,
    orderId,
    itemName,
    readerStatus,
    bufferStatus
)

/**
 * Every argument is positional, so adding, removing or reordering a parameter of AppBook shifts
 * the values after it. That shift fails to compile only where the types differ. coverImage is the
 * one field converted on the way, through toCoverEntity; all other Book values are passed through
 * unchanged.
 */
fun Book.toBookDetailEntity(): AppBook {
    // Positions Book does not supply are filled with fixed values: empty strings, nulls, 0 and
    // true. classify is passed twice.
    val bookEntity = AppBook(
        bookId,
        likeCount,
        classify,
        bookName,
        intro,
        cover,
        authorName,
        categoryName,
        lastChapterTitle,
        updateTime,
        categoryId,
        status,
        ending,
        readerCount,
        score,
        tags,
        tagsName,
        isVipBook,
        chapters,
        wordNumber,
        "",
        editorRecommend,
        coverImage?.toCoverEntity(),
        copyright,
        ratio,
        color,
        order,
        badge,
        badgeBackgroundColor,
        bookTag,
        author,
        statusTag,
        createTime,
        chargeMode,
        autoBuy,
        isSerial,
        null,
        null,
        null,
        0,
        extra,
        classify,
        true,
        ""
    )
    return bookEntity
}

/**
 * bookId is converted to Int for bookId, while the unconverted value is kept as itemKey.
 */
fun CloudBookShelfModel.toShelfBook(default: String): BookShelf = BookShelf(
    sectionId = sectionId,
    lastChapterId = lastChapterId,
    favTime = favTime,
    updateStatus = updateStatus,
    status = status,
    lastChapterTitle = lastChapterTitle,
    chapterCount = chapterCount,
    bookId = bookId.toInt(),
    bookName = bookName,
    authorName = authorName,
    cover = cover?.toCoverImage(),
    badgeText = badgeText,
    badgeColor = badgeColor,
    itemKey = bookId,
    folder = default,
    score = score,
    order = order,
    top = top,
)

/**
 * Flattens a mixed shelf list into one flat list and keeps the input order. For example, [book A,
 * folder F holding B and C] gives [A with folder "", the entry for F, B with folder "F", C with
 * folder "F"]. An empty list gives an empty ArrayList.
 */
fun List<BaseBookShelfModel>.toShelfBooks(): ArrayList<BookShelf> {
    val shelfBooks = ArrayList<BookShelf>()
    // The when is used as a statement and has no else branch, so an element of any other
    // BaseBookShelfModel subtype adds nothing and is silently dropped.
    for (item in this) when (item) {
        is CloudBookShelfModel -> {
            // Books outside any folder get an empty folder name.
            shelfBooks += item.toShelfBook("")
        }
        is CloudBookShelfFolderModel -> {
            // a folder is stored as its own shelf entry, followed by its books
            shelfBooks += BookShelf(
                itemKey = item.name,
                folder = item.name,
                order = item.order,
                top = item.top,
            )
            // The folder's books come directly after the folder entry, in the folder's own order,
            // and each one is tagged with the folder name. A folder with no books adds only its
            // own entry.
            for (cloudBook in item.books) {
                shelfBooks += cloudBook.toShelfBook(item.name)
            }
        }
    }
    return shelfBooks
}

/**
 * The nested shelf goes through toShelfEntity, which always sets the last BookInfo field to
 * "default". The reading-position fields are renamed on the way: chapterPosition becomes
 * lastReadChapterFirstTextId, indexPosition becomes lastReadChapterFirstTextIndex, favorite
 * becomes isFavorite and autoSubscribe becomes autoBuy.
 */
fun ExtendBookShelfRecord.toBookInfoEntity(): ExtendBookShelf = ExtendBookShelf(
    shelf = bookShelf.toShelfEntity(),
    lastReadChapterId = chapterId,
    lastReadChapterFirstTextId = chapterPosition,
    lastReadChapterFirstTextIndex = indexPosition,
    lastReadChapterTitle = chapterTitle,
    readTime = readTime,
    isFavorite = favorite,
    autoBuy = autoSubscribe,
    favTime = favTime,
)

/**
 * A null id or url becomes "".
 */
fun BookCoverInfo.toCoverEntity(): BookCover = BookCover(
    id = id ?: "",
    url = url ?: ""
)

/**
 * Copies each field by its matching name with no conversion, so nulls and values pass through as
 * they are.
 */
fun BookmarkRecord.toChapterEntry(): Bookmark = Bookmark(
    serverId = serverId,
    bookId = bookId,
    chapterId = chapterId,
    chapterPosition = chapterPosition,
    indexPosition = indexPosition,
    chapterTitle = chapterTitle,
    markDesc = markDesc,
    createTime = createTime,
    updateTime = updateTime,
)

/**
 * emailVerify changes from a number to a Boolean here: only 1 gives true, and 0 or any other value
 * gives false. authToken and lastLoginTime are not part of User and are dropped. isShortStoryUser
 * is copied as it is, because toUserWithAuth has already turned it into a Boolean.
 */
fun UserEntity.toUserEntity(): User = User(
    uid = uid,
    nick = nick,
    avatar = avatar,
    mobile = mobile,
    email = email,
    emailVerify = emailVerify == 1,
    regTime = regTime,
    vipLevel = vipLevel,
    vipTime = vipTime,
    vipExpiredTime = vipExpiredTime,
    coin = coin,
    premium = premium,
    dedicatedPremium = dedicatedPremium,
    vipState = vipState,
    lastLoginType = lastLoginType,
    checkedIn = checkedIn,
    followAuthorNumber = followAuthorNumber,
    userIdentity = userIdentity,
    isShortStoryUser = isShortStoryUser
)

/**
 * lastLoginType comes from the caller's type argument, not from the response. lastLoginTime is the
 * current time in whole seconds, and the integer division drops the milliseconds: 5999 ms gives 5.
 * isShortStoryUser is true only when the server value is exactly 2. emailVerify stays a number
 * here and is converted later in toUserEntity.
 */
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
    authToken = token,
    lastLoginTime = System.currentTimeMillis() / 1000,
    followAuthorNumber = user.followAuthorNumber,
    userIdentity = user.userIdentity,
    isShortStoryUser = user.isShortStoryUser == 2
)

/**
 * payType comes from the caller's type argument, and every other field is copied from the model
 * under the same name.
 */
fun PaymentOrderModel.toPaymentOrder(type: Int) = PaymentOrderEntity(
    accountId = accountId, coin = coin, goodsType = goodsType, goodsId = goodsId,
    orderNo = orderNo, platformOrderId = platformOrderId, price = price, priceId = priceId,
    promotionNo = promotionNo, createTime = createTime, payType = type
)

/**
 * The record's own fields are never read. The result is always nulls and zeros.
 */
fun AdConfigRecord.toDefaultEntity(): AdConfig = AdConfig(
    null, null, null, null, null, 0, 0, 0, 0L, 0, 0, 0
)

/**
 * Positional like the other entry builders, so the argument order must match ReadRecordEntry.
 * favorite turns into a Boolean: only 1 gives true, and every other value gives false.
 */
fun ReadRecord.toRecordEntity() = ReadRecordEntry(
    bookId,
    chapterId,
    chapterPosition,
    indexPosition,
    chapterTitle,
    readTime,
    bookName,
    authorName,
    categoryId,
    favorite == 1,
    coverUrl,
    lastChapterTitle,
    updateTime
)

/**
 * id and url are passed in that order, and nulls are kept. Only a later toCoverEntity call
 * replaces them with "".
 */
fun ImageModel.toCoverImage() = BookCoverInfo(id, url)

/**
 * favTime is not taken from the model: it is set to the current time in whole seconds when this
 * conversion runs. editorRecommend is always false. author keeps only the name, and becomes ""
 * when either author or its name is null. isSerial is true only when the model value is exactly 2.
 * Compare toBookFromEntity, which sets favTime to updateTime instead.
 */
fun BookModel.toBookItem(): Book = Book(
    bookId = bookId,
    bookName = bookName,
    categoryId = categoryId,
    intro = intro,
    classify = classify,
    coverImage = coverImage?.toCoverImage(),
    authorName = authorName,
    categoryName = categoryName,
    tags = tags,
    tagsName = tagsName,
    status = status,
    ending = ending,
    updateTime = updateTime,
    chapters = chapters,
    wordNumber = wordNumber,
    score = score,
    cover = cover,
    lastChapterTitle = lastChapterTitle,
    readerCount = readerCount,
    likeCount = likeCount,
    isVipBook = isVipBook,
    favTime = System.currentTimeMillis() / 1000,
    copyright = copyright,
    editorRecommend = false,
    ratio = ratio,
    color = color,
    order = order,
    badge = badge,
    badgeBackgroundColor = badgeBackgroundColor,
    bookTag = bookTag,
    author = author?.name ?: "",
    statusTag = statusTag,
    createTime = createTime,
    chargeMode = chargeMode,
    autoBuy = autoBuy,
    isSerial = isSerial == 2
)

/**
 * Fields the entity does not carry get fixed values: classify, createTime, chargeMode and autoBuy
 * become 0, isVipBook becomes false, and statusTag becomes null.
 */
fun AppBook.toBookFromEntity(): Book = Book(
    bookId = bookId,
    bookName = bookName,
    categoryId = categoryId,
    intro = intro,
    classify = 0,
    coverImage = coverImage?.let { BookCoverInfo(id = it.id, url = it.url) },
    authorName = authorName,
    categoryName = categoryName,
    tags = tags,
    tagsName = tagsName,
    status = status,
    ending = ending,
    updateTime = updateTime,
    chapters = chapters,
    wordNumber = wordNumber,
    score = score,
    cover = cover,
    lastChapterTitle = lastChapterTitle,
    readerCount = readerCount,
    likeCount = likeCount,
    isVipBook = false,
    favTime = updateTime,
    copyright = copyright,
    editorRecommend = editorRecommend,
    ratio = ratio,
    color = color,
    order = order,
    badge = badge,
    badgeBackgroundColor = badgeBackgroundColor,
    bookTag = bookTag,
    author = author,
    statusTag = null,
    createTime = 0,
    chargeMode = 0,
    autoBuy = 0,
    isSerial = isSerial
)

/**
 * The repository must be a RankDataRepository, or the cast throws ClassCastException.
 */
fun fetchBooks(repository: RankRepository, sectionId: String = "0", limit: Int = 15, ranking: Int = 1) =
    (repository as RankDataRepository).fetchRankBooks(limit, ranking, null, sectionId)

/**
 * The last field is always "default".
 */
fun BookShelf.toShelfEntity(): BookInfo = BookInfo(
    sectionId,
    lastChapterId,
    favTime,
    updateStatus,
    status,
    lastChapterTitle,
    chapterCount,
    cover?.toCoverEntity(),
    badgeText,
    badgeColor,
    itemKey,
    bookId,
    folder,
    id,
    bookName,
    authorName,
    score,
    order,
    top,
    readTime,
    syncState,
    "default"
)

// Keeps the first and last characters of the part before "@" and hides the rest.
fun String.maskEmail(): String {
    // The string must contain "@" with at least one character before it. Otherwise indexOf gives
    // -1 or the substring calls run out of range and throw.
    val atIndex = indexOf("@")
    // indexOf finds the first "@", so with more than one "@" every later "@" stays in the domain:
    // "ab@c@d" gives the name "ab" and the domain "@c@d".
    val name = subSequence(0, atIndex).toString()
    // The domain starts at the "@" itself, which is why the branches below never add an "@" of
    // their own.
    val domain = subSequence(atIndex, length).toString()
    // Examples: "a@x" gives "a***@x", "abc@x" gives "a***@x", "abcde@x" gives "a***e@x",
    // "abcdef@x" gives "ab***f@x", and "abcdefgh@x" gives "ab***gh@x". The domain keeps its "@".
    val masked = when (name.length) {
        // A one-character name is shown in full before the mask, because there is nothing shorter
        // to show.
        1 -> Strings.concat(name, "***", domain)
        // For names of two to four characters only the first one is kept. The mask is always
        // exactly three asterisks, whatever the number of hidden characters, so the output does
        // not reveal the name's length.
        2, 3, 4 -> name[0].toString() + "***" + domain
        5 -> name[0].toString() + "***" + name[name.length - 1] + domain
        // Six characters keep the first two and the last one, so three stay hidden, the same count
        // as in the five-character case.
        6 -> {
            val head = name.substring(0, 2)
            head + "***" + name[name.length - 1] + domain
        }
        else -> {
            // Seven or more characters keep two at each end: "abcdefg" gives "ab***fg". A name of
            // exactly four characters never reaches here; it falls into the branch that keeps only
            // the first character.
            val head = name.substring(0, 2)
            val tail = name.substring(name.length - 2)
            head + "***" + tail + domain
        }
    }
    return masked
}

